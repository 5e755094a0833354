/*
 * Gson-mapped, read-only models of the home screen, drawer products, partnerships, promotions and
 * blog. Each reaches the app as the data of a RootResponse subclass, and every field is nullable.
 */
package com.evneren.my4dm1.server.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Payload of JsonHome; banners are plain strings.
 */
data class HomeDataCover(
    @SerializedName("banners") val banners: ArrayList<String?>? = null,
    @SerializedName("announcements") val announcements: ArrayList<Announcements?>? = null,
)

@Parcelize
data class Announcements(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
) : Parcelable

/**
 * An entry of JsonDrawerNavData's list.
 */
@Parcelize
data class EventProduct(
    @SerializedName("background") val background: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("hot") val hot: Boolean? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("product") val product: String? = null,
    @SerializedName("demo_url") val demoUrl: String? = null,
) : Parcelable

/**
 * An entry of JsonPartnership's list.
 */
@Parcelize
data class Partnership(
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("link_url") val linkUrl: String? = null,
) : Parcelable

/**
 * The image sits one level down, so its address is image?.imageUrl.
 */
@Parcelize
data class PromotionCover(
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val image: PromotionImage? = null,
) : Parcelable

@Parcelize
data class PromotionImage(@SerializedName("image_url") val imageUrl: String? = null) : Parcelable

/**
 * Payload of JsonAllBlog. Categories and articles come as separate lists, and each Article names
 * its own categories with the same Category type.
 */
data class AllBlogCover(
    @SerializedName("categories") val categories: ArrayList<Category?>? = null,
    @SerializedName("articles") val articles: ArrayList<Article?>? = null,
)

@Parcelize
data class Category(
    @SerializedName("key") val key: String? = null,
    @SerializedName("label") val label: String? = null,
) : Parcelable

@Parcelize
data class Article(
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("banner") val banner: Banner? = null,
    @SerializedName("category") val category: ArrayList<Category?>? = null,
) : Parcelable

/**
 * The article banner holds a single field, mobile.
 */
@Parcelize
data class Banner(@SerializedName("mobile") val mobile: String? = null) : Parcelable
