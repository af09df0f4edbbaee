// Host stand-in: the emoji panel; this module reads only the chat it was opened from.
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;

public class EmojiView {
    public static BaseFragment parentFragment;
}
