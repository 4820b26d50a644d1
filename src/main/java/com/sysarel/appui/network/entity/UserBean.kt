/*
 * Holds one user's profile, balances, team counts, agent and anchor details and payment-account
 * fields as a single immutable value. Implementing Serializable lets it be written with Java
 * serialization wherever that interface is required.
 */
package com.sysarel.appui.network.entity

import java.io.Serializable

/**
 * Every property is a non-null val with no default, so each must be supplied at construction. As a
 * data class, equals and hashCode compare all properties, and copy changes single fields. The
 * amounts, such as coinNum, usdtNum and totalProfit, are Double, while the flag fields are Int.
 */
data class UserBean(
  val coinNum: Double,
  val createTime: String,
  val customerAge: Int,
  val customerArea: String,
  val customerHead: String,
  val customerId: String,
  val customerMessage: String,
  val customerName: String,
  val customerPhone: String,
  val flagAuth: Int,
  val inviteCode: String,
  val levelId: String,
  val levelName: String,
  val levelStar: Int,
  val likeNum: Int,
  val moneyNum: Double,
  val salfNum: Int,
  val teamNum: Int,
  val teamPower: Double,
  val usdtNum: Double,
  val alipay: String,
  val bankAddress: String,
  val bankCard: String,
  val bankInfo: String,
  val trueName: String,
  val userCard: String,
  val collectionAddress: String,
  val weixin: String,
  val agentAreaName: String,
  val agentId: String,
  val agentName: String,
  val agentPower: Int,
  val agentStar: Int,
  val anchorId: String,
  val anchorName: String,
  val anchorStar: Int,
  val areaId: String,
  val beFollowNum: Int,
  val cityId: String,
  val cityName: String,
  val customerSex: Int,
  val fansNum: Int,
  val followNum: Int,
  val worksNum: Int,
  val flagFollow: Int,
  val flagFriend: Int,
  val provinceId: String,
  val provinceName: String,
  val refereePhone: String,
  val salfAuthNum: Int,
  val teamAuthNum: Int,
  val todayProfit: Double,
  val totalProfit: Double
): Serializable
