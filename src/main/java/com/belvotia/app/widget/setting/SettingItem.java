/*
 * Mutable description of one settings row, which SettingView.addItem reads to build the row view.
 * It holds an icon resource, a title as a resource id or text, a tip as a resource id or text, an
 * int tag used as the row's key, an optional badge, an arrow flag and an optional margin. Each
 * constructor sets only a subset, so unset ints stay 0, unset CharSequence fields stay null, and
 * showArrow stays true. SettingView treats iconId -1 as no icon and tipId 0 or -1 as no tip
 * resource.
 */
package com.belvotia.app.widget.setting;

public class SettingItem {
    private int iconId;
    private int textId;
    private CharSequence text;

    /**
     * When tipId is neither 0 nor -1, SettingView shows it instead of tip, even if tip is also
     * set.
     */
    private int tipId;
    private CharSequence tip;
    private int tagId;
    private SettingBadge badge;

    /**
     * Defaults to true, so every constructor without a showArrow argument shows the arrow.
     */
    private boolean showArrow = true;

    /**
     * Null means SettingView adds the row with default layout params instead of explicit margins.
     */
    private Margin margin;

    /**
     * Leaves text null, so SettingView resolves textId for the title.
     */
    public SettingItem(int iconId, int textId, int tipId, int tagId) {
        this.iconId = iconId;
        this.textId = textId;
        this.tipId = tipId;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, int textId, int tipId, int tagId, Margin margin) {
        this.iconId = iconId;
        this.textId = textId;
        this.tipId = tipId;
        this.tagId = tagId;

        this.margin = margin;
    }

    /**
     * The tip is given as text, so tipId stays 0 and SettingView falls back to this text.
     */
    public SettingItem(int iconId, int textId, CharSequence tip, int tagId) {
        this.iconId = iconId;
        this.textId = textId;
        this.tip = tip;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, int textId, CharSequence tip, int tagId, Margin margin) {
        this.iconId = iconId;
        this.textId = textId;
        this.tip = tip;
        this.tagId = tagId;

        this.margin = margin;
    }


    /**
     * Here the title is given as text, so textId stays 0; SettingView uses this text whenever it
     * is non-empty.
     */
    public SettingItem(int iconId, CharSequence text,  int tipId, boolean showArrow, int tagId) {
        this.iconId = iconId;
        this.text = text;
        this.tipId = tipId;
        this.tagId = tagId;

        this.showArrow = showArrow;
    }

    public SettingItem(int iconId, CharSequence text,  int tipId, boolean showArrow, Margin margin,int tagId) {
        this.iconId = iconId;
        this.text = text;
        this.tipId = tipId;
        this.tagId = tagId;
        this.showArrow=showArrow;

        this.margin = margin;
    }

    public SettingItem(int iconId, CharSequence text, CharSequence tip, int tagId) {
        this.iconId = iconId;
        this.text = text;
        this.tip = tip;
        this.tagId = tagId;
    }

    public SettingItem(int iconId, CharSequence text, CharSequence tip, int tagId, Margin margin) {
        this.iconId = iconId;
        this.text = text;
        this.tip = tip;
        this.tagId = tagId;

        this.margin = margin;
    }

    /**
     * A String is a CharSequence, so this tip goes into the same tip field as the CharSequence
     * overloads.
     */
    public SettingItem(int iconId, CharSequence text, String tip, boolean showArrow, Margin margin,int tagId) {
        this.iconId = iconId;
        this.text = text;
        this.tip = tip;
        this.tagId = tagId;
        this.showArrow = showArrow;

        this.margin = margin;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public int getTipId() {
        return tipId;
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    public CharSequence getTip() {
        return tip;
    }

    public void setTip(CharSequence tip) {
        this.tip = tip;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public SettingBadge getBadge() {
        return badge;
    }

    /**
     * Unlike the other setters, this one returns the item so it can be chained onto a constructor
     * call.
     */
    public SettingItem setBadge(SettingBadge badge) {
        this.badge = badge;
        return this;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }
}
