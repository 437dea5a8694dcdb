/*
 * Carries a user's profile and account figures as a mutable bean: plain getters and setters read
 * and write each field without checks. Defaults make an unfilled object read as zero or empty:
 * strings start as "", status flags as "0", amounts as 0 or BigDecimal.ZERO and the grade as "V0".
 * Fields in the later group have no initializers, so they start at Java defaults, 0 or null. It
 * implements Serializable, and every field type it holds (String, primitives, Boolean, BigDecimal)
 * is serializable too.
 */
package com.mellerel.commonslibrary.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * AllMoney: 总资产
 * AvailableMoney: 可用余额
 * AllIncome:累计收益
 * Teal:天
 * RiskLevel:风险等级
 * CustomerLevel:客户等级VIP
 * FreeFeeMoney:免还息天
 * AllInvestMoney:累计投标总额
 * RepayMonay:待收本息
 * PacketMoney:红包
 * ExperienceMoney体验金
 */

public class UserInfoBean implements Serializable {
    /**
     * These strings start as "" so their getters return a non-null value until a setter stores
     * null.
     */
    private String name = "";
    private String nickName = "";
    private String mobile = "";
    private String recommender = "";
    private String idCard = "";
    /**
     * These four flags are stored as text starting at "0" rather than as booleans.
     */
    private String sidFlag = "0";
    private String payCardFlag = "0";
    private String isOpen = "0";
    private String epwdFlag = "0";
    /**
     * The amounts from here are double and so carry binary floating-point rounding. packetMoney
     * and experienceMoney below are int and hold whole numbers only.
     */
    private double allMoney = 0;
    private double availableMoney = 0;
    private double allIncome = 0;
    private int teal = 0;
    private int riskLevel = 0;
    private int customerLevel = 0;
    private double freeFeeMoney = 0;
    private double allInvestMoney = 0;
    private double repayMonay = 0;
    private int packetMoney = 0;
    private int experienceMoney = 0;
    private int bankCount = 0;
    /**
     * These two use BigDecimal and start at ZERO, so arithmetic on them is exact and a fresh
     * object never returns null for them.
     */
    private BigDecimal moneyPot = BigDecimal.ZERO;
    private BigDecimal extraIncome = BigDecimal.ZERO;
    private int easeInvest = 0;
    /**
     * Unlike its neighbours, vipApr has no initializer and is null until it is set.
     */
    private String vipApr;
    private String vipGrade = "V0";
    private String bannerPath = "";
    private String pwdTradingFlag = "";
    /**
     * These are boxed Booleans with defaults false and true, but the setters accept null, so
     * unboxing a returned value can throw NullPointerException.
     */
    private Boolean enabledTradePass = false;
    private Boolean hasReadEnableMsg = true;

    /**
     * This group has no initializers: the ints start at 0 and the strings at null.
     */
    private int status;
    private String source;
    private int regType;
    private int regApp;
    private String regMedia;
    private int pwded;
    private int id;
    private String account;
    private String headimgurl;

    /**
     * This is the only getter with a null guard. A null name reads back as "", while every other
     * getter returns exactly what was stored.
     */
    public String getName() {
        return name == null? "":name;
    }

    /**
     * Stores null as given; getName hides it on the way out.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSidFlag() {
        return sidFlag;
    }

    public void setSidFlag(String sidFlag) {
        this.sidFlag = sidFlag;
    }

    public String getPayCardFlag() {
        return payCardFlag;
    }

    public void setPayCardFlag(String payCardFlag) {
        this.payCardFlag = payCardFlag;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getEpwdFlag() {
        return epwdFlag;
    }

    public void setEpwdFlag(String epwdFlag) {
        this.epwdFlag = epwdFlag;
    }

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public double getAllIncome() {
        return allIncome;
    }

    public void setAllIncome(double allIncome) {
        this.allIncome = allIncome;
    }

    public int getTeal() {
        return teal;
    }

    public void setTeal(int teal) {
        this.teal = teal;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    public double getFreeFeeMoney() {
        return freeFeeMoney;
    }

    public void setFreeFeeMoney(double freeFeeMoney) {
        this.freeFeeMoney = freeFeeMoney;
    }

    public double getAllInvestMoney() {
        return allInvestMoney;
    }

    public void setAllInvestMoney(double allInvestMoney) {
        this.allInvestMoney = allInvestMoney;
    }

    public double getRepayMonay() {
        return repayMonay;
    }

    public void setRepayMonay(double repayMonay) {
        this.repayMonay = repayMonay;
    }

    public int getPacketMoney() {
        return packetMoney;
    }

    public void setPacketMoney(int packetMoney) {
        this.packetMoney = packetMoney;
    }

    public int getExperienceMoney() {
        return experienceMoney;
    }

    public void setExperienceMoney(int experienceMoney) {
        this.experienceMoney = experienceMoney;
    }

    public int getBankCount() {
        return bankCount;
    }

    public void setBankCount(int bankCount) {
        this.bankCount = bankCount;
    }

    /**
     * Returns the stored reference. BigDecimal is immutable, so callers cannot change the held
     * value through it.
     */
    public BigDecimal getMoneyPot() {
        return moneyPot;
    }

    /**
     * Accepts null, which replaces the ZERO default, and getMoneyPot then returns null.
     */
    public void setMoneyPot(BigDecimal moneyPot) {
        this.moneyPot = moneyPot;
    }

    public BigDecimal getExtraIncome() {
        return extraIncome;
    }

    /**
     * Same as setMoneyPot: passing null removes the ZERO default.
     */
    public void setExtraIncome(BigDecimal extraIncome) {
        this.extraIncome = extraIncome;
    }

    public int getEaseInvest() {
        return easeInvest;
    }

    public void setEaseInvest(int easeInvest) {
        this.easeInvest = easeInvest;
    }

    public String getVipApr() {
        return vipApr;
    }

    public void setVipApr(String vipApr) {
        this.vipApr = vipApr;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getBannerPath() {
        return bannerPath;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public String getPwdTradingFlag() {
        return pwdTradingFlag;
    }

    public void setPwdTradingFlag(String pwdTradingFlag) {
        this.pwdTradingFlag = pwdTradingFlag;
    }

    public String getIsSuperFinancial() {
        return isSuperFinancial;
    }

    public void setIsSuperFinancial(String isSuperFinancial) {
        this.isSuperFinancial = isSuperFinancial;
    }

    /**
     * This field is declared after its accessors and has no initializer, so it is null until
     * setIsSuperFinancial runs.
     */
    private String isSuperFinancial;

    /**
     * Can return null if a caller passed null to the setter.
     */
    public Boolean getEnabledTradePass() {
        return enabledTradePass;
    }

    public void setEnabledTradePass(Boolean enabledTradePass) {
        this.enabledTradePass = enabledTradePass;
    }

    public Boolean getHasReadEnableMsg() {
        return hasReadEnableMsg;
    }

    public void setHasReadEnableMsg(Boolean hasReadEnableMsg) {
        this.hasReadEnableMsg = hasReadEnableMsg;
    }

    /**
     * The fields from here to the end default to 0 or null unless a setter runs.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public int getRegApp() {
        return regApp;
    }

    public void setRegApp(int regApp) {
        this.regApp = regApp;
    }

    public String getRegMedia() {
        return regMedia;
    }

    public void setRegMedia(String regMedia) {
        this.regMedia = regMedia;
    }

    public int getPwded() {
        return pwded;
    }

    public void setPwded(int pwded) {
        this.pwded = pwded;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRecommender() {
        return recommender;
    }

    public void setRecommender(String recommender) {
        this.recommender = recommender;
    }
}
