/*
 * Tracks how long one content item was present and watched, along with each page shown within it,
 * and turns this into a report object. update is called on every tick with the current page: the
 * content's own counters are kept by Asset, and each page visit is a separate Page stored in
 * seenPageList. createJson merges the visits by page name, adds up their times and leaves out
 * anything present for less than PRESENCE_MIN. Equality uses only contentId and assetType.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.report.asset

import java.util.concurrent.CopyOnWriteArrayList

import com.google.gson.JsonObject
import com.google.gson.JsonArray

data class Content(
    val contentId: String,
    val assetType: String
) : Asset() {

    companion object {
        private const val ASSET_TYPE_PAGE = "CONTENT_PAGE"
        private const val ASSET_TYPE_SLIDE = "SIMPLE_LOOP_SLIDE"
        private const val ASSET_TYPE_CONTENT = "content"
        /**
         * Measured in milliseconds, this threshold applies both to the whole content and to each
         * merged page.
         */
        private const val PRESENCE_MIN = 1000
        private const val JSON_CONTENT_ID = "contentId"
        private const val JSON_SEEN_ASSETS = "seenAssets"
        private const val JSON_ATTENTION_DURATION = "attentionDuration"
        private const val JSON_PRESENCE_DURATION = "presenceDuration"
        private const val JSON_ASSET_ID = "assetId"
        private const val JSON_ASSET_NAME = "assetName"
        private const val JSON_ASSET_TYPE = "assetType"
        private const val JSON_MAIN_ASSET_NAME = "details"
    }

    private var currentPage: Page? = null
    private var isDefaultPageIn = false

    /**
     * A copy-on-write list lets toString and createJson iterate over the pages while update keeps
     * adding to it.
     */
    private val seenPageList: CopyOnWriteArrayList<Page> by lazy { CopyOnWriteArrayList<Page>() }

    private fun sawCurrentPage() {
        // This is called only from update, after currentPage has already been set, so the !!
        // holds.
        seenPageList.add(currentPage!!)
    }

    private fun setCurrentPage(pageId: String, pageName: String, mainAssetName: String) {
        currentPage = Page(pageId, pageName, mainAssetName)
    }

    override fun adjustStartTime(startTime: Long) {
        super.adjustStartTime(startTime)
        // Only the first stored visit is shifted, because later visits begin when their own page
        // appeared.
        val firstPage = seenPageList.firstOrNull()
        firstPage?.adjustStartTime(startTime)
    }

    fun createJson(): JsonObject? {
        val presenceTime = presenceDuration
        if (presenceTime < PRESENCE_MIN) return null
        val contentJson = JsonObject()
        contentJson.addProperty(JSON_CONTENT_ID, contentId)
        contentJson.addProperty(JSON_ATTENTION_DURATION, attentionTime)
        contentJson.addProperty(JSON_PRESENCE_DURATION, presenceTime)
        val pageJsonArray = JsonArray()
        // Visits that share a name are merged, and the id and main asset come from the first
        // visit. Example: two visits to "Menu" of 600 and 700 ms give 1300 ms, which is kept.
        val reportList = seenPageList.groupBy { it.pageName }
        for (item in reportList) {
            val mainPageItem = item.value.firstOrNull() ?: continue
            var attentionTime = 0L
            var presenceTime = 0L
            for (pageItem in item.value) {
                attentionTime += pageItem.attentionTime
                presenceTime += pageItem.presenceDuration
            }

            if (presenceTime < PRESENCE_MIN)
                continue

            val pageJson = JsonObject()
            pageJson.addProperty(JSON_ASSET_ID, mainPageItem.pageId)
            pageJson.addProperty(JSON_ASSET_NAME, item.key)
            // assetType "content" is reported as CONTENT_PAGE. Any other type is reported as
            // SIMPLE_LOOP_SLIDE.
            pageJson.addProperty(
                JSON_ASSET_TYPE,
                if (assetType == ASSET_TYPE_CONTENT) ASSET_TYPE_PAGE else ASSET_TYPE_SLIDE
            )
            pageJson.addProperty(JSON_MAIN_ASSET_NAME, mainPageItem.mainAssetName)
            pageJson.addProperty(JSON_ATTENTION_DURATION, attentionTime)
            pageJson.addProperty(JSON_PRESENCE_DURATION, presenceTime)
            pageJsonArray.add(pageJson)
        }
        contentJson.add(JSON_SEEN_ASSETS, pageJsonArray)
        return contentJson
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("content: $contentId firstSeen: $firstSeenTime lastSeen: $lastSeenTime att: $attentionTime pres: $presenceDuration pages: ")
        if (!seenPageList.isEmpty()) {
            seenPageList.forEach {
                sb.append(" page: ${it.pageId} name: ${it.pageName} att: ${it.attentionTime} pres: ${it.presenceDuration}")
            }
        } else {
            sb.append("No pages!")
        }
        return sb.toString()
    }

    /**
     * Trace: the first call creates page A, counts the tick and stores A, setting isDefaultPageIn.
     * Later calls with A only count ticks. A call with B counts that tick on A, then creates B and
     * stores it.
     */
    fun update(pageId: String, pageName: String, isWatching: Boolean, mainAssetName: String) {

        super.update(isWatching)


        if (currentPage == null) setCurrentPage(pageId, pageName, mainAssetName)

        currentPage?.update(isWatching)

        // The tick that brings a new page id is counted on the outgoing page, which is already
        // stored. The new page is stored at once and starts counting on the next tick.
        if (currentPage?.pageId != pageId) {
            setCurrentPage(pageId, pageName, mainAssetName)
            sawCurrentPage()
        } else if (!isDefaultPageIn) {
            sawCurrentPage()
            isDefaultPageIn = true
        }
    }

    /**
     * Two Content objects with different timings and pages still compare equal, and hashCode uses
     * the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content) return false

        if (contentId != other.contentId) return false
        if (assetType != other.assetType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = 31 * result + assetType.hashCode()
        return result
    }
}
