/*
 * Immutable user with an id and a membership level. AnalyticsTrackerTest and CrashReporterTest
 * show the level reported as pro_level, so Membership(2) gives pro_level=2, and -1 is reported
 * when no user is set.
 */
package com.zendelix.sdk.objects.ooi.verbose;

public class User {

    private final String id;
    private final Membership membership;

    public User(String id, Membership membership) {
        this.id = id;
        this.membership = membership;
    }

    public String getId() {
        return id;
    }

    public Membership getMembership() {
        return membership;
    }

    public static class Membership {

        private final int level;

        public Membership(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }
}
