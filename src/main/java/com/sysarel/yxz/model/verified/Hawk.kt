/*
 * Stores and reads typed key/value pairs in one private SharedPreferences file, and wraps them in
 * named accessors for the saved verification and payout details. Every key gets a type prefix such
 * as "String-" or "Int-", so the same logical key can hold a String, an Int and a Float without
 * collision. init must run before any other call, since every method reads the lateinit
 * preferences. Writes use apply, so they are queued asynchronously rather than committed before
 * returning.
 */
package com.sysarel.yxz.model.verified

import android.content.Context
import android.content.SharedPreferences

import com.netease.nim.starfire.NimApplication

object Hawk {
    /**
     * Set only by init; any access before init throws UninitializedPropertyAccessException.
     */
    private lateinit var sharePreferences: SharedPreferences
    fun init() {
        sharePreferences = NimApplication.appContext.getSharedPreferences("AUTH_DATA", Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String?) {
        // A null value is stored as "", so getString cannot later tell a stored null from an empty
        // string.
        sharePreferences.edit().putString("String-$key", if (value == null) "" else value).apply()
    }

    fun getString(key: String): String {
        // A missing key falls back to "", so the non-null assertion holds and callers get ""
        // rather than null for absent entries.
        return sharePreferences.getString("String-$key", "")!!
    }

    fun removeString(key: String) {
        sharePreferences.edit().remove("String-$key").apply()
    }

    fun putInt(key: String, value: Int) {
        sharePreferences.edit().putInt("Int-$key", value).apply()
    }

    fun getInt(key: String): Int {
        // Absent keys read as -1, which is indistinguishable from a stored -1.
        return sharePreferences.getInt("Int-$key", -1)
    }

    fun removeInt(key: String) {
        sharePreferences.edit().remove("Int-$key").apply()
    }

    fun putFloat(key: String, value: Float) {
        sharePreferences.edit().putFloat("Float-$key", value).apply()
    }

    fun getFloat(key: String): Float {
        // Absent keys read as -1f, with the same ambiguity as getInt.
        return sharePreferences.getFloat("Float-$key", -1f)
    }

    fun removeFloat(key: String) {
        sharePreferences.edit().remove("Float-$key").apply()
    }

    /**
     * Clears the seven auth string entries (name, card id, alipay, bank number, bank name, bank
     * address, phone), leaving any Int or Float entries untouched.
     */
    fun removeUserInfo() {
        removeAuthName()
        removeAuthCardId()
        removeAuthAlipay()
        removeAuthBankNo()
        removeAuthBankName()
        removeAuthBankAddress()
        removeAuthPhone()
    }

    fun putAuthName(value: String) {
        putString("AUTH_NAME", value)
    }

    fun getAuthName(): String {
        return getString("AUTH_NAME")
    }

    fun removeAuthName() {
        removeString("AUTH_NAME")
    }

    fun putAuthCardId(value: String) {
        putString("AUTH_CARD_ID", value)
    }

    fun getAuthCardId(): String {
        return getString("AUTH_CARD_ID")
    }

    fun removeAuthCardId() {
        removeString("AUTH_CARD_ID")
    }

    fun putAuthAlipay(value: String) {
        putString("AUTH_ALIPAY", value)
    }

    fun getAuthAlipay(): String {
        return getString("AUTH_ALIPAY")
    }

    fun removeAuthAlipay() {
        removeString("AUTH_ALIPAY")
    }

    fun putAuthBankName(value: String) {
        putString("AUTH_BANK_NAME", value)
    }

    fun getAuthBankName(): String {
        return getString("AUTH_BANK_NAME")
    }

    fun removeAuthBankName() {
        removeString("AUTH_BANK_NAME")
    }

    fun putAuthBankNo(value: String) {
        putString("AUTH_BANK_NO", value)
    }

    fun getAuthBankNo(): String {
        return getString("AUTH_BANK_NO")
    }

    fun removeAuthBankNo() {
        removeString("AUTH_BANK_NO")
    }

    fun putAuthBankAddress(value: String) {
        putString("AUTH_BANK_ADDRESS", value)
    }

    fun getAuthBankAddress(): String {
        return getString("AUTH_BANK_ADDRESS")
    }

    fun removeAuthBankAddress() {
        removeString("AUTH_BANK_ADDRESS")
    }

    fun putAuthPhone(value: String) {
        putString("AUTH_PHONE", value)
    }

    fun getAuthPhone(): String {
        return getString("AUTH_PHONE")
    }

    fun removeAuthPhone() {
        removeString("AUTH_PHONE")
    }
}
