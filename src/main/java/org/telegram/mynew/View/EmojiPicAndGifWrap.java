/*
 * Lays out a vertical container with one horizontal row of three icon tabs: add, picture and GIF.
 * Callers attach a SelectDelegate to each tab through the set*Delegate methods, which also install
 * that tab's click listener. Picture and GIF clicks go through select, which records the index,
 * fires the matching tab's delegate and swaps icons on every tab. The add tab fires only its own
 * delegate. selected starts as PIC, but every icon is drawn unselected until select first runs.
 * onSelect calls its delegate directly, so a tab needs a delegate before select or a click reaches
 * it.
 */
package org.telegram.mynew.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.overchunk.telegram.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class EmojiPicAndGifWrap extends LinearLayout {

    /**
     * These indices are matched against each tab's index field in select.
     */
    public final int ADD = 1 ;
    public final int PIC = 2 ;
    public final int GIF = 3 ;


    private EmojiPicAndGifTab addTab ;
    private EmojiPicAndGifTab picTab ;
    private EmojiPicAndGifTab gifTab ;
    private ArrayList<EmojiPicAndGifTab> tabList ;
    private Context context ;

    /**
     * Only select changes this, and only to an index that some tab carries; clicks on the add tab
     * leave it unchanged.
     */
    public int selected = PIC ;

    public EmojiPicAndGifWrap (Context context) {
        super(context) ;
        this.context = context ;
        setOrientation(VERTICAL);

        // 初始化选项卡
        initTabLayout() ;
    }

    // 选择器的点击事件
    public void select(int index) {
        // Each tab whose index does not match is reset to its unselected icon. An index that
        // matches no tab resets all three and leaves selected as it was.
        for(EmojiPicAndGifTab tab : tabList){
            if(tab.index == index){
                this.selected = index ;
                tab.onSelect();
            }else {
                tab.unSelect();
            }
        }
    }


    // 初始化选项卡
    private void initTabLayout () {
        // The add tab uses the same drawable for both states, so selecting it causes no visible
        // change.
        this.addTab = new EmojiPicAndGifTab(ADD, R.drawable.chat_sticker_btn_add, R.drawable.chat_sticker_btn_add) ;
        this.picTab = new EmojiPicAndGifTab(PIC,R.drawable.btn_pic_down,R.drawable.btn_pic) ;
        this.gifTab = new EmojiPicAndGifTab(GIF,R.drawable.btn_gif_down, R.drawable.btn_gif) ;

        // 初始化三个按钮
        tabList = new ArrayList<>(
                Arrays.asList(addTab, picTab, gifTab)
        );
        LinearLayout picAndGifTabsLayout = new LinearLayout(context);
        // The row has 5dp of horizontal and 8dp of vertical padding around the tabs.
        picAndGifTabsLayout.setPadding(AndroidUtilities.dp(5),AndroidUtilities.dp(8),AndroidUtilities.dp(5),AndroidUtilities.dp(8));
        picAndGifTabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        picAndGifTabsLayout.addView(addTab);
        picAndGifTabsLayout.addView(picTab);
        picAndGifTabsLayout.addView(gifTab);


        addView(
                picAndGifTabsLayout,
                LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT)
        );
    }


    public void setAddDelegate(SelectDelegate dele){
        this.addTab.delegate = dele ;
        // This calls onSelect directly instead of select, so the other tabs' icons and the
        // selected field stay unchanged.
        this.addTab.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                addTab.onSelect();
            }
        });
    }
    public void setPicDelegate(SelectDelegate dele){
        this.picTab.delegate = dele ;
        // 为了能切换选项卡
        this.picTab.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(PIC);
            }
        });
    }
    public void setGifDelegate(SelectDelegate dele){
        this.gifTab.delegate = dele ;
        // 为了能切换选项卡
        this.gifTab.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(GIF);
            }
        });
    }


    // 选择标签内部类
    public class EmojiPicAndGifTab extends ImageView {


        SelectDelegate delegate;

        int index;
        int selectedResId ;
        int unselectedResId ;

        EmojiPicAndGifTab(int index,int selectId, int unSelectId){
            super(context) ;
            this.index = index ;
            this.selectedResId = selectId ;
            this.unselectedResId = unSelectId ;
            setImageResource(unSelectId);
            // Each tab is a fixed 40 by 40 dp box; CENTER_INSIDE shrinks larger icons to fit
            // without cropping.
            setLayoutParams(new LayoutParams(AndroidUtilities.dp(40), AndroidUtilities.dp(40)));
            setAdjustViewBounds(true);
            setScaleType(ScaleType.CENTER_INSIDE);
        }

        void onSelect(){
            // The delegate runs before the selected icon is applied.
            this.delegate.onSelect();
            setImageResource(this.selectedResId);
        }

        void unSelect () {
            setImageResource(this.unselectedResId);
        }


    }

    public interface SelectDelegate {
        void onSelect () ;
    }

}
