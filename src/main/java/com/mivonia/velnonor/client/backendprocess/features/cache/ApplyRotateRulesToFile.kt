package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateRules
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold
import kotlin.jvm.internal.Ref
import java.util.regex.Matcher
import java.util.regex.Pattern

//for a file url, find the rotation rules whose regex matches it
//and mark the file for removal once if any ALWAYS WIPE rule matches
fun applyRotateRulesToFile(url: String, rotateRules: List<RotateRules>, removeList: MutableList<String>, removedFileCounter: Ref.IntRef) {
    // Rules are checked in order; the first matching WIPE/ALWAYS rule adds the URL to removeList
    // once and counts it once. An empty rule list leaves both untouched.
    for(rules in rotateRules) {
        val p: Pattern = Pattern.compile(rules.urlPattern)
        val m: Matcher = p.matcher(url)
        // find() accepts a match anywhere in the URL, not only the whole string. An invalid
        // urlPattern throws PatternSyntaxException.
        if (m.find()) {
            if(rules.strategy == RotateStrategy.WIPE) {
                if(rules.threshold == RotateThreshold.ALWAYS) {
                    removeList.add(url)
                    removedFileCounter.element++
                    return
                }
            }
        }
    }
}
