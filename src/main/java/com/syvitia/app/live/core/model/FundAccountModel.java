/*
 * Account figures (balance, income, money, earning) plus a bank string, a star-level string and a
 * duration, exposed both as public fields and through getters and setters that read and write
 * those same fields, so either path sees the same values; it is Serializable.
 */
package com.syvitia.app.live.core.model;

import java.io.Serializable;

/**
 * 账户
 */
public class FundAccountModel implements Serializable{
    /**
     * balance, incomemoney and earning are float: from 524,288 upward adjacent float values are
     * 0.0625 apart, so cents can no longer be told apart.
     */
    public float balance;
    /**
     * income alone is double, so getIncome and setIncome take and return double rather than float.
     */
    public double  income;
    public float incomemoney;
    public String bank;
    public float earning;
    public String starlv;
    public int duration;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public float getIncomemoney() {
        return incomemoney;
    }

    public void setIncomemoney(float incomemoney) {
        this.incomemoney = incomemoney;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public float getEarning() {
        return earning;
    }

    public void setEarning(float earning) {
        this.earning = earning;
    }

    public String getStarlv() {
        return starlv;
    }

    public void setStarlv(String starlv) {
        this.starlv = starlv;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
