package com.sysarel.yxz.model.verified

import android.content.Context
import android.content.SharedPreferences

import com.netease.nim.starfire.NimApplication

object Hawk {
    private lateinit var sharePreferences: SharedPreferences
    fun init() {
        sharePreferences = NimApplication.appContext.getSharedPreferences("AUTH_DATA", Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String?) {
        sharePreferences.edit().putString("String-$key", if (value == null) "" else value).apply()
    }

    fun getString(key: String): String {
        return sharePreferences.getString("String-$key", "")!!
    }

    fun removeString(key: String) {
        sharePreferences.edit().remove("String-$key").apply()
    }

    fun putInt(key: String, value: Int) {
        sharePreferences.edit().putInt("Int-$key", value).apply()
    }

    fun getInt(key: String): Int {
        return sharePreferences.getInt("Int-$key", -1)
    }

    fun removeInt(key: String) {
        sharePreferences.edit().remove("Int-$key").apply()
    }

    fun putFloat(key: String, value: Float) {
        sharePreferences.edit().putFloat("Float-$key", value).apply()
    }

    fun getFloat(key: String): Float {
        return sharePreferences.getFloat("Float-$key", -1f)
    }

    fun removeFloat(key: String) {
        sharePreferences.edit().remove("Float-$key").apply()
    }

    fun removeUserInfo() {
        removeAuthName()
        removeAuthCardId()
        removeAuthAlipay()
        removeAuthBankNo()
        removeAuthBankName()
        removeAuthBankAddress()
        removeAuthPhone()
    }

    fun putAuthName(acceptId: String) {
        putString("AUTH_NAME", acceptId)
    }

    fun getAuthName(): String {
        return getString("AUTH_NAME")
    }

    fun removeAuthName() {
        removeString("AUTH_NAME")
    }

    fun putAuthCardId(acceptId: String) {
        putString("AUTH_CARD_ID", acceptId)
    }

    fun getAuthCardId(): String {
        return getString("AUTH_CARD_ID")
    }

    fun removeAuthCardId() {
        removeString("AUTH_CARD_ID")
    }

    fun putAuthAlipay(acceptId: String) {
        putString("AUTH_ALIPAY", acceptId)
    }

    fun getAuthAlipay(): String {
        return getString("AUTH_ALIPAY")
    }

    fun removeAuthAlipay() {
        removeString("AUTH_ALIPAY")
    }

    fun putAuthBankName(acceptId: String) {
        putString("AUTH_BANK_NAME", acceptId)
    }

    fun getAuthBankName(): String {
        return getString("AUTH_BANK_NAME")
    }

    fun removeAuthBankName() {
        removeString("AUTH_BANK_NAME")
    }

    fun putAuthBankNo(acceptId: String) {
        putString("AUTH_BANK_NO", acceptId)
    }

    fun getAuthBankNo(): String {
        return getString("AUTH_BANK_NO")
    }

    fun removeAuthBankNo() {
        removeString("AUTH_BANK_NO")
    }

    fun putAuthBankAddress(acceptId: String) {
        putString("AUTH_BANK_ADDRESS", acceptId)
    }

    fun getAuthBankAddress(): String {
        return getString("AUTH_BANK_ADDRESS")
    }

    fun removeAuthBankAddress() {
        removeString("AUTH_BANK_ADDRESS")
    }

    fun putAuthPhone(acceptId: String) {
        putString("AUTH_PHONE", acceptId)
    }

    fun getAuthPhone(): String {
        return getString("AUTH_PHONE")
    }

    fun removeAuthPhone() {
        removeString("AUTH_PHONE")
    }
}
