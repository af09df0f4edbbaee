/*
 * Draws a round avatar with a single upper-case initial when no picture is used. setData chooses
 * the name and a colour from a User, a Chat or only a username. onDraw then fills a circle as
 * large as the view's shorter side and centres the initial in it. The view sets its own 52dp size
 * and margins as FrameLayout parameters, so it expects a FrameLayout parent.
 */
package org.telegram.mynew.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Sits on the module cell's avatar place and shows the initial of a User or Chat on a coloured
 * circle; while the object is still unknown the initial comes from the username.
 */
public class CustomAvatarView extends View {

	/**
	 * Seven fill colours. A stable id always maps to the same colour, so one user or chat keeps
	 * its colour across screens.
	 */
	private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Empty until setData runs, so drawing before then shows a plain circle.
	 */
	private String initial = "";

	public CustomAvatarView(Context context) {
		super(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AndroidUtilities.dp(52), AndroidUtilities.dp(52));
		params.setMargins(AndroidUtilities.dp(10), AndroidUtilities.dp(10), 0, 0);
		setLayoutParams(params);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(AndroidUtilities.dp(22));
	}

	public void setData(TLObject object, String username) {
		String name = username;
		int id = 0;
		if (object instanceof TLRPC.User) {
			TLRPC.User user = (TLRPC.User) object;
			// An empty or null first name falls back to the username. If that is null too, the
			// initial stays empty.
			name = user.first_name != null && user.first_name.length() > 0 ? user.first_name : user.username;
			id = user.id;
		} else if (object instanceof TLRPC.Chat) {
			TLRPC.Chat chat = (TLRPC.Chat) object;
			name = chat.title != null && chat.title.length() > 0 ? chat.title : chat.username;
			id = chat.id;
		} else if (username != null) {
			// An unknown object is coloured by the username's hash. With no object and no
			// username, id stays 0 and COLORS[0] is used.
			id = username.hashCode();
		}
		initial = name == null || name.length() == 0 ? "" : name.substring(0, 1).toUpperCase();
		// The remainder lies between -6 and 6, so abs of it is always a valid index, including for
		// negative hash codes. For example, 9201 % 7 = 3 gives COLORS[3], and -10 % 7 = -3 also
		// gives 3.
		circlePaint.setColor(COLORS[Math.abs(id % COLORS.length)]);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
		// Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// until the glyphs sit in the middle of the circle.
		canvas.drawText(initial, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
