/*
 * A reusable settings-style row: it inflates item_clickable into itself, binds its child views,
 * reads the GeneralClickableItem XML attributes for background, icon, title, state text and
 * trailing arrow, and then applies them. The visibility flags read during init are stored in
 * fields and gate the content setters, so text, color and icon are written only to parts whose
 * flag is true. init must bind the views before any attribute is applied, because every setter
 * touches the bound children.
 */
package com.galmeza.meiwenti_transport.view.test;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmeza.meiwenti_transport.R;

public class GeneralClickableItem extends LinearLayout {
    @BindView(R.id.ll_clickitem)
    LinearLayout llClickitem;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    //控制图标、标题、状态显示状态默认值
    private boolean iconVisible;
    private boolean titleVisible;
    private boolean stateVisible;
    private boolean nextVisible;

    //背景色和字体颜色默认值
    private final int ITEM_BG_COLOR = 0xFFFFFFFF;
    private final int TITLE_COLOR = 0xFF666666;
    private final int STATE_COLOR = 0xFF666666;

    private Context context;

    public GeneralClickableItem(Context context) {
        this(context, null);
    }

    public GeneralClickableItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here with null attrs and style 0. With null attrs, each
     * typed-array read in init falls back to the default given beside it.
     */
    public GeneralClickableItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Passing this as the root attaches the layout's children to this LinearLayout.
        // ButterKnife.bind must come next so the @BindView fields are non-null before any setter
        // uses them.
        LayoutInflater.from(context).inflate(R.layout.item_clickable, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralClickableItem);
        //获取背景色
        int bgColor = typedArray.getColor(R.styleable.GeneralClickableItem_itemBGColor, ITEM_BG_COLOR);
        llClickitem.setBackgroundColor(bgColor);

        iconVisible = typedArray.getBoolean(R.styleable.GeneralClickableItem_iconVisible, false);
        Drawable iconDrawable = typedArray.getDrawable(R.styleable.GeneralClickableItem_iconSrc);

        titleVisible = typedArray.getBoolean(R.styleable.GeneralClickableItem_titleVisible, true);
        String mTitleText = typedArray.getString(R.styleable.GeneralClickableItem_titleText);
        int mTitleColor = typedArray.getColor(R.styleable.GeneralClickableItem_titleColor, TITLE_COLOR);
        // The size is read as a plain integer and applied in sp: 16 gives 16sp, while the default
        // 0 or any negative value keeps the size set in the layout.
        int titleTextSize = typedArray.getInteger(R.styleable.GeneralClickableItem_titleSize, 0);
        if (titleTextSize > 0) tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        stateVisible = typedArray.getBoolean(R.styleable.GeneralClickableItem_stateVisible, false);
        String mStateText = typedArray.getString(R.styleable.GeneralClickableItem_stateText);
        int mStateColor = typedArray.getColor(R.styleable.GeneralClickableItem_txtStateColor, STATE_COLOR);
        int stateTextSize = typedArray.getInteger(R.styleable.GeneralClickableItem_stateSize, 0);
        if (stateTextSize > 0) tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, stateTextSize);

        nextVisible = typedArray.getBoolean(R.styleable.GeneralClickableItem_nextVisible, true);
        // The array must not be read after recycle, which is why every value it supplied is passed
        // on as a local.
        typedArray.recycle();

        //初始化所有控件
        initContent(iconDrawable, mTitleText, mTitleColor, mStateText, mStateColor);
    }

    /**
     * 初始化其他控件
     *
     * @param iconDrawable title右侧状态图片
     * @param mTitleText   左侧标题的文字内容
     * @param mTitleColor  左侧标题的文字颜色
     * @param mStateText   右侧状态的文字内容
     * @param mStateColor  右侧状态的文字颜色
     */
    private void initContent(Drawable iconDrawable, String mTitleText, int mTitleColor, String mStateText, int mStateColor) {

        // Each child is shown or removed (GONE, so it takes no space) from its flag before content
        // is set.
        ivIcon.setVisibility(iconVisible ? VISIBLE : GONE);
        tvTitle.setVisibility(titleVisible ? VISIBLE : GONE);
        tvState.setVisibility(stateVisible ? VISIBLE : GONE);
        ivNext.setVisibility(nextVisible ? VISIBLE : GONE);

        // Content setters check the flags set above. For example, iconVisible defaults to false,
        // so an iconSrc given without iconVisible="true" is never applied.
        setIconDrawable(iconDrawable);
        setTitle(mTitleText, mTitleColor);
        setState(mStateText, mStateColor);
    }

    /**
     * 设置是否显示
     *
     * @param nextVisible 是否显示
     */
    private void setIvNextVisible(boolean nextVisible) {
        // Each private visibility setter updates the flag together with the view, so later content
        // calls are gated by the new value.
        this.nextVisible = nextVisible;
        ivNext.setVisibility(this.nextVisible ? VISIBLE : GONE);
    }


    /**
     * 设置是否显示
     *
     * @param stateVisible 是否显示
     */
    private void setTvStateVisible(boolean stateVisible) {
        this.stateVisible = stateVisible;
        tvState.setVisibility(this.stateVisible ? VISIBLE : GONE);
    }

    /**
     * 设置是否显示
     *
     * @param titleVisible 是否显示
     */
    private void setTvTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
        tvTitle.setVisibility(this.titleVisible ? VISIBLE : GONE);
    }

    /**
     * 设置是否显示
     *
     * @param iconVisible 是否显示
     */
    private void setIvIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        ivIcon.setVisibility(this.iconVisible ? VISIBLE : GONE);
    }

    /**
     * 设置图标
     */
    private void setIconDrawable(Drawable mIconDrawable) {
        // A null drawable leaves the layout's own image in place, and a hidden icon is not updated
        // either.
        if (mIconDrawable == null) return;
        if (iconVisible) {
            ivIcon.setImageDrawable(mIconDrawable);
        }
    }

    /**
     * 设置标题文本
     */
    private void setTitleText(String tvTitleText) {
        if (tvTitleText == null) return;
        if (titleVisible) {
            tvTitle.setText(tvTitleText);
        }
    }

    /**
     * 设置标题文本颜色
     */
    private void setTitleColor(int mTitleColor) {
        if (titleVisible) {
            tvTitle.setTextColor(mTitleColor);
        }
    }

    /**
     * 设置标题和标题文本颜色
     *
     * @param mTitleText  标题文本
     * @param mTitleColor 标题文本颜色
     */
    public void setTitle(String mTitleText, int mTitleColor) {
        // While the title is hidden, both text and color are dropped rather than stored. Showing
        // the title later brings back whatever it held before.
        if (titleVisible) {
            tvTitle.setText(mTitleText);
            tvTitle.setTextColor(mTitleColor);
        }
    }


    /**
     * 设置状态文本和颜色
     *
     * @param mStateText  状态文本
     * @param mStateColor 状态文本颜色
     */
    public void setState(String mStateText, int mStateColor) {
        if (stateVisible) {
            tvState.setText(mStateText);
            tvState.setTextColor(mStateColor);
        }
    }

    /**
     * 设置状态文本是否显示
     *
     * @param visibility State是否显示
     */
    public void setStateVisible(int visibility) {
        // Takes a View visibility constant such as VISIBLE or GONE. It does not change
        // stateVisible, so setState and setStateText still follow the flag read from XML.
        tvState.setVisibility(visibility);
    }

    /**
     * 设置状态文本
     *
     * @param tvStateText 状态文本
     */
    public void setStateText(String tvStateText) {
        // Null leaves the current state text unchanged.
        if (tvStateText == null) return;
        if (stateVisible) {
            tvState.setText(tvStateText);
        }
    }

    /**
     * 设置状态文本颜色
     *
     * @param txtStateColor 状态文本颜色
     */
    public void setStateColor(int txtStateColor) {
        if (stateVisible) {
            tvState.setTextColor(txtStateColor);
        }
    }
}
