/*
 * Abstract LinearLayout base whose every constructor inflates the subclass's layout into itself
 * and then calls initView. View binding follows the view's lifecycle: onFinishInflate binds,
 * attach binds if nothing is bound yet, and detach unbinds so a later attach binds again.
 */
package com.lanritia.android.hyt.member.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base显示界面
 */
public abstract class BaseView extends LinearLayout {
    protected Context context;
    private Unbinder unbinder;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        // getLayoutId and initView run inside this superclass constructor, before the subclass's
        // field initializers and constructor body and before any ButterKnife binding, so initView
        // cannot rely on @BindView fields or on subclass fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView();
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView();
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initView();
    }

    /**
     * 获得布局id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here when inflated from XML; otherwise it happens on attach.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing unbinder after unbind lets the next attach bind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
