/*
 * Holds the single string that reg and back_pas in DataManager return as their payload.
 */
package com.privovo.txymandroid.model;

public class RegResult {
    private String reg_result;

    public RegResult(String reg_result) {
        this.reg_result = reg_result;
    }

    public String getReg_result() {
        return reg_result;
    }

    public void setReg_result(String reg_result) {
        this.reg_result = reg_result;
    }
}
