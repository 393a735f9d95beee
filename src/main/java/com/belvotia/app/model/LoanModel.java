/*
 * Holds a record whose fields are named for a loan product, as a plain bean: one long createTime
 * and thirteen String fields, each with a getter and setter that read or write the field directly.
 * Amount, limit and cycle values are kept as text, so callers must parse them if they need
 * numbers. No getter replaces null, so a field that was never set reads back as null, or 0 for
 * createTime.
 */
package com.belvotia.app.model;

public class LoanModel {

    /**
     * The only numeric field, and it defaults to 0 when never set.
     */
    private long createTime;
    private String dealLimit;
    private String detailUrl;
    private String details;
    /**
     * Amount-like fields such as this one, loanCredit and loanLimit are Strings, so no range
     * checks or arithmetic happen here.
     */
    private String generalizeAmount;
    private String loanCredit;
    private String loanCycle;
    private String loanLimit;
    /**
     * productId and speciesId are Strings, so compare them with equals rather than ==.
     */
    private String productId;
    private String productName;
    private String productUrl;
    private String remark;
    private String speciesId;
    private String summary;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDealLimit() {
        return dealLimit;
    }

    public void setDealLimit(String dealLimit) {
        this.dealLimit = dealLimit;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getGeneralizeAmount() {
        return generalizeAmount;
    }

    public void setGeneralizeAmount(String generalizeAmount) {
        this.generalizeAmount = generalizeAmount;
    }

    public String getLoanCredit() {
        return loanCredit;
    }

    public void setLoanCredit(String loanCredit) {
        this.loanCredit = loanCredit;
    }

    public String getLoanCycle() {
        return loanCycle;
    }

    public void setLoanCycle(String loanCycle) {
        this.loanCycle = loanCycle;
    }

    public String getLoanLimit() {
        return loanLimit;
    }

    public void setLoanLimit(String loanLimit) {
        this.loanLimit = loanLimit;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSpeciesId() {
        return speciesId;
    }

    public void setSpeciesId(String speciesId) {
        this.speciesId = speciesId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
