package com.obvador.framework.worker

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

import unnamed.AppSettings
import unnamed.MateWebNavDb
import unnamed.WebNavUpdateEvent
import unnamed.readAssetFile

/**
 * Refreshes the navigation table from the shipped list (web_nav.json), then posts
 * WebNavUpdateEvent so the web tab reloads, only when that changed the links the tab shows (an empty
 * table shows the same list). An unreadable list leaves the table as it is.
 */
class MetaNavUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        var links: List<MateWebNavDb>? = null
        readAssetFile(applicationContext, "web_nav.json") { json ->
            if (json != null) {
                links = Gson().fromJson<List<MateWebNavDb>>(json, object : TypeToken<List<MateWebNavDb>>() {}.type)
            }
        }
        val newLinks = links ?: return Result.failure()
        val dao = AppSettings.database.getMateWebNavDbDao()
        val shown = dao.loadAll().ifEmpty { newLinks }.map { Triple(it.groupName, it.name, it.url) }
        AppSettings.database.runInTx {
            dao.deleteAll()
            dao.insertInTx(newLinks)
        }
        if (shown != newLinks.map { Triple(it.groupName, it.name, it.url) }) {
            EventBus.getDefault().post(WebNavUpdateEvent())
        }
        return Result.success()
    }
}
