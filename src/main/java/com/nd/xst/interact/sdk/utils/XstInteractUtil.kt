/*
 * Holds the conversion and display helpers for the interaction data. Server records, local DB
 * models and UI detail objects are mapped to one another here, with missing fields filled by empty
 * strings, zeros or null. The bizExtra data travels as a FavExtra object in details and as JSON
 * text in DB models, through the shared ObjectMapperUtils mapper. Counts are formatted in units of
 * 10,000 with a "w" suffix. getCmp builds a page address from a detail, and goPage either opens
 * that address or shows a page-not-found toast when it is blank.
 */
package com.nd.xst.interact.sdk.utils

import android.content.Context
import com.nd.hy.android.commons.data.ObjectMapperUtils
import com.nd.sdp.android.xcloud_assemble.sdk.res.XstCmpManager
import com.nd.sdp.android.xcloud_assemble.sdk.utils.XstUcManager
import com.nd.sdp.android.xxue.ui.utils.AppTips
import com.nd.smartcan.appfactory.AppFactory
import com.nd.xst.interact.sdk.db.model.XstCollectionItemModel
import com.nd.xst.interact.sdk.db.model.XstFollowItemModel
import com.nd.xst.interact.sdk.db.model.XstInteractItemModel
import com.nd.xst.interact.sdk.db.model.XstStudioDetailItemModel
import com.nd.xst.interact.sdk.model.CollectionVO
import com.nd.xst.interact.sdk.model.FavExtra
import com.nd.xst.interact.sdk.model.FollowDetail
import com.nd.xst.interact.sdk.model.FollowVo
import com.nd.xst.interact.sdk.model.FramousStudioDetail
import com.nd.xst.interact.sdk.model.ResultUserFavContentItem
import com.nd.xst.interact.sdk.model.XstInteractDetail
import java.math.BigDecimal
import java.math.RoundingMode

object XstInteractUtil {
    /**
     * Age limit in milliseconds for cached rows, checked by isDataValid.
     */
    const val VALID_TIME_MILLIS = 300000 //要求的DB中的数据有效性 5 * 60 * 1000L

    /**
     * >=10000000 1000w+
     */
    fun formatStudyCount(studyCount: Long): String {
        // Values from 10,000,000 up are capped as "1000w+"; all smaller values, negatives
        // included, go to formatCount.
        return when (studyCount) {
            in (10_000_000)..(Long.MAX_VALUE) -> "1000w+"
            else -> formatCount(studyCount)
        }
    }

    /**
     * >=1000000 100w+
     */
    fun formatPositiveCount(studyCount: Long): String {
        // Same as formatStudyCount but with a lower cap: 1,000,000 and above show "100w+".
        return when (studyCount) {
            in (1_000_000)..(Long.MAX_VALUE) -> "100w+"
            else -> formatCount(studyCount)
        }
    }

    /**
     * Gives counts of 10,000 and up in units of 10,000 with one decimal, rounded half-up, and
     * drops a ".0" decimal; 1 to 9999 are shown as is; zero and negatives give "0".
     */
    private fun formatCount(studyCount: Long): String {
        return when {
            (studyCount >= 10000) -> {
                // The value is divided by 10,000 and rounded to one decimal, then split into
                // integer and fraction parts, e.g. 12345 gives 1.2345, then 1.2, then (1, 0.2);
                // 99960 rounds to 10.0 and gives (10, 0.0).
                val (sub1, sub2) = BigDecimal(studyCount.toString())
                    .divide(BigDecimal("10000.0"))
                    .setScale(1, RoundingMode.HALF_UP)
                    .divideAndRemainder(BigDecimal.ONE)
                // Turns the one-decimal fraction into its digit, e.g. 0.2 becomes 2, so a zero
                // digit can be left out ("1w", not "1.0w").
                val sub2Value = sub2.multiply(BigDecimal(10)).toInt()
                if (sub2Value == 0) {
                    sub1.toInt().toString() + "w"
                } else {
                    sub1.toInt().toString() + "." + sub2Value + "w"
                }
            }
            (studyCount > 0) -> {
                studyCount.toString()
            }
            else -> {
                "0"
            }
        }
    }

    /**
     * Builds the page address for a detail by passing its target type, resource type, target id
     * and a map of extra parameters to XstCmpManager.
     */
    fun getCmp(detail: XstInteractDetail): String {
        val map = mutableMapOf<String, String>()
        // Copies only the three known additionMap keys; area_site_code and library_id are renamed
        // to areaCode and libraryId, and absent keys are skipped.
        detail.bizExtra?.additionMap?.run {
            this["area_site_code"]?.let {
                map.put("areaCode", it)
            }

            this["library_id"]?.let {
                map.put("libraryId", it)
            }

            this["scope_id"]?.let {
                map.put("scope_id", it)
            }

        }

        // Only these three target types get the business id, the business name (taken from
        // bizExtra.source) and the catalog type; a missing value is sent as an empty string, not
        // left out.
        if (detail.targetType == "teacherStudio"
            || detail.targetType == "theResource"
            || detail.targetType == "expertStudio"
        ) {
            map.put("business_id", detail.bizExtra?.business_id ?: "")
            map.put("business_name", detail.bizExtra?.source ?: "")
            map.put("catalogType", detail.targetType)
        }
        return XstCmpManager.getCmp(
            detail.targetType,
            detail.resType,
            detail.targetId,
            map
        )
    }


    /**
     * True when the timestamp is at most VALID_TIME_MILLIS old; a timestamp later than the current
     * time also counts as valid, since the difference is negative.
     */
    fun isDataValid(time: Long): Boolean {
        return (System.currentTimeMillis() - time <= VALID_TIME_MILLIS)
    }

    /**
     * Every item gets the current user's uid, read once per item, and the appId argument rather
     * than the collection's own appId.
     */
    fun collectionVOs2Models(
        collections: List<CollectionVO>, appId: String? = null
    ): List<XstCollectionItemModel> {
        val result = ArrayList<XstCollectionItemModel>()
        for (collection in collections) {
            result.add(
                XstCollectionItemModel(
                    collection.collection_id,
                    uid = XstUcManager.getCurrentUid().toString(),
                    name = collection.name,
                    appId = appId
                )
            )
        }
        return result
    }

    /**
     * Unlike collectionVOs2Models, this keeps the collection's own appId.
     */
    fun collectionVOs2Model(
        collection: CollectionVO
    ): XstCollectionItemModel {
        return XstCollectionItemModel(
            collection.collection_id,
            uid = XstUcManager.getCurrentUid().toString(),
            name = collection.name,
            appId = collection.appId
        )
    }

    fun model2CollectionVO(model: XstCollectionItemModel): CollectionVO {
        return CollectionVO(model.collection_id, model.name, model.appId)
    }


    /**
     * Turns a detail into a DB row for the given user and interaction type and stamps the current
     * time as its update time.
     */
    fun favDetail2Model(
        interactDetail: XstInteractDetail,
        uid: String,
        interactType: String
    ): XstInteractItemModel {
        return XstInteractItemModel(
            uid = uid,
            targetId = interactDetail.targetId,
            interactType = interactType,
            targetType = interactDetail.targetType,
            extraJson = interactDetail.bizExtra?.run {
                // bizExtra is stored as JSON text; favModel2Detail reads it back into FavExtra.
                ObjectMapperUtils.getMapperInstance().writeValueAsString(this)
            },
            title = interactDetail.title,
            subTitle = interactDetail.subTitle,
            cover = interactDetail.cover,
            url = interactDetail.url,
            resType = interactDetail.resType,
            subType = interactDetail.subType,
            updateTimeMillis = System.currentTimeMillis(),
            collection_id = interactDetail.collection_id,
            appId = interactDetail.appId
        )
    }

    /**
     * Reverses favDetail2Model: extraJson is parsed into FavExtra, a null resType becomes "", and
     * source is taken from the parsed extra.
     */
    fun favModel2Detail(it: XstInteractItemModel): XstInteractDetail {
        val extra = it.extraJson?.run {
            ObjectMapperUtils.getMapperInstance()
                .readValue(this, FavExtra::class.java)
        }
        return XstInteractDetail(
            targetId = it.targetId,
            targetType = it.targetType,
            title = it.title,
            subTitle = it.subTitle,
            cover = it.cover,
            url = it.url,
            resType = it.resType ?: "",
            subType = it.subType,
            bizExtra = extra,
            source = extra?.source,
            collection_id = it.collection_id
        ).also { detail ->
            detail.appId = it.appId
        }
    }

    /**
     * Maps a server favorite to a DB row: content_extra fields are copied into a FavExtra and
     * serialized, null ids and titles become "", url is always empty, and the update time comes
     * from the item's create_time.
     */
    fun favRemoteItem2Model(
        it: ResultUserFavContentItem,
        interactType: String
    ): XstInteractItemModel {
        val extra = it.content_extra?.let {
            FavExtra(
                source = it.source,
                book_tag_codes = it.book_tag_codes,
                sub_catalog = it.sub_catalog,
                res_url = it.res_url,
                sub_edu_type = it.sub_edu_type,
                business_id = it.business_id,
                additionMap = it.additional_params
            )
        }?.run {
            ObjectMapperUtils.getMapperInstance()
                .writeValueAsString(this)
        }
        return XstInteractItemModel(
            uid = it.user_id ?: "",
            targetId = it.content_id ?: "",
            interactType = interactType,
            targetType = it.tag ?: "",
            extraJson = extra,
            title = it.content_title ?: "",
            subTitle = it.content_extra?.sub_title,
            cover = it.content_cover ?: "",
            url = "",
            resType = it.content_type,
            subType = null,
            updateTimeMillis = TimeGapUtil.getIsoTime(it.create_time),
            collection_id = it.collection_id ?: "",
        )
    }

    /**
     * Like favRemoteItem2Model, but the FavExtra is kept as an object rather than JSON, and source
     * is always "" instead of the extra's source.
     */
    fun favRemoteItem2Detail(
        it: ResultUserFavContentItem
    ): XstInteractDetail {
        val extra: FavExtra? = it.content_extra?.run {
            FavExtra(
                source = source,
                book_tag_codes = book_tag_codes,
                sub_catalog = sub_catalog,
                res_url = res_url,
                sub_edu_type = sub_edu_type,
                business_id = business_id,
                additionMap = additional_params
            )
        }
        return XstInteractDetail(
            targetId = it.content_id ?: "",
            targetType = it.tag ?: "",
            title = it.content_title ?: "",
            subTitle = it.content_extra?.sub_title,
            cover = it.content_cover ?: "",
            url = "",
            resType = it.content_type ?: "",
            subType = null,
            bizExtra = extra,
            source = "",
            collection_id = it.collection_id ?: "",
        )
    }


    /**
     * Every server follow record is stored as followed; null fields become "".
     */
    fun followVo2Model(followVo: FollowVo): XstFollowItemModel {
        val followModel = XstFollowItemModel(
            user_id = followVo.user_id.toString(),
            resource_id = followVo.resource_id ?: "",
            resource_type = followVo.resource_type ?: "",
            title = followVo.title ?: "",
            create_time = followVo.create_time ?: "",
            is_followed = true
        )
        return followModel
    }

    /**
     * Merges a follow row with its cached studio detail. The studio title wins when present,
     * counts default to 0, and isExist records whether any studio detail was found.
     */
    fun followModel2Detail(
        followModel: XstFollowItemModel,
        studioDetail: XstStudioDetailItemModel?
    ): FollowDetail {
        val followDetail = FollowDetail(
            user_id = followModel.user_id,
            title = studioDetail?.title ?: followModel.title,
            resource_id = followModel.resource_id,
            resource_type = followModel.resource_type,
            create_time = followModel.create_time,
            avatar_url = studioDetail?.cover_url ?: "",
            user_count = studioDetail?.user_count ?: 0,
            resouce_count = studioDetail?.resource_count ?: 0,
            summary = studioDetail?.intro ?: "",
            isFollowed = followModel.is_followed,
            isExist = studioDetail != null
        )
        return followDetail
    }

    /**
     * Keeps only the follow fields; the studio data merged in by followModel2Detail is dropped.
     */
    fun followDetail2Model(followDetail: FollowDetail): XstFollowItemModel {
        val followModel = XstFollowItemModel(
            user_id = followDetail.user_id,
            resource_id = followDetail.resource_id,
            resource_type = followDetail.resource_type,
            title = followDetail.title,
            create_time = followDetail.create_time,
            is_followed = followDetail.isFollowed
        )
        return followModel
    }

    /**
     * The resource type comes from the caller, not from the detail; missing counts in extra
     * default to 0.
     */
    fun studioDetail2Model(
        resourceType: String,
        studioDetail: FramousStudioDetail
    ): XstStudioDetailItemModel {
        val item = XstStudioDetailItemModel(
            resource_id = studioDetail.resource_id,
            resource_type = resourceType,
            title = studioDetail.title,
            cover_url = studioDetail.cover_url,
            cover = studioDetail.cover,
            user_count = studioDetail.extra?.user_count ?: 0,
            resource_count = studioDetail.extra?.resource_count ?: 0,
            intro = studioDetail.description
        )
        return item
    }

    fun goPage(context: Context, cmp: String) {
        // A blank address, such as one getCmp gets back from XstCmpManager, shows a page-not-found
        // toast instead of navigating.
        if (cmp.isBlank()) {
            AppTips.toastForPageNotExists(context).show()
        } else {
            AppFactory.instance().iApfPage.goPage(context, cmp)
        }
    }
}
