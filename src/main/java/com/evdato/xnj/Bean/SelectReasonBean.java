/*
 * Pairs a reason text with a selected flag for one choice in a list, and the constructor sets
 * both.
 */
package com.evdato.xnj.Bean;

public class SelectReasonBean {
    private String reasonTitle;
    private boolean isSelected;

    public SelectReasonBean(String reasonTitle, boolean isSelected) {
        this.reasonTitle = reasonTitle;
        this.isSelected = isSelected;
    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public void setReasonTitle(String reasonTitle) {
        this.reasonTitle = reasonTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, so isSelected = selected writes the field without needing
     * "this.".
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
