// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlowConfig {
    private final Context context;
    final List<Class<? extends DatabaseHolder>> databaseHolders = new ArrayList<>();

    FlowConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private final List<Class<? extends DatabaseHolder>> databaseHolders = new ArrayList<>();

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> databaseHolder) {
            databaseHolders.add(databaseHolder);
            return this;
        }

        public FlowConfig build() {
            FlowConfig config = new FlowConfig(context);
            config.databaseHolders.addAll(databaseHolders);
            return config;
        }
    }
}
