/*
 * Room database of the channels table, stored in channels.db and kept as one lazily built instance
 * per process.
 */
package com.live.player.all.video.hd.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import channels.ChannelDao;
import channels.ChannelEntity;

/** The channel database. Main-thread queries are allowed because the activity queries on the main thread. */
@Database(entities = {ChannelEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ChannelDao channelDao();

    // Synchronized so two threads can't both find null and build two databases; the application
    // context keeps the singleton from holding an activity.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "channels.db").allowMainThreadQueries().build();
        }
        return instance;
    }
}
