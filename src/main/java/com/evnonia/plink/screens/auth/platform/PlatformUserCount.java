/*
 * Holds a platform identifier with its users count, which starts at zero, plus optional custom
 * details. The setters return this, so a count and custom data can be chained onto a new instance.
 */
package com.evnonia.plink.screens.auth.platform;

public class PlatformUserCount {

    private final String platform;
    private int usersCount;
    private Custom custom;

    public PlatformUserCount setCustom(Custom custom) {
        this.custom = custom;
        return this;
    }

    public Custom getCustom() {
        return custom;
    }

    public PlatformUserCount(String platform) {
        this.platform = platform;
        usersCount = 0;
    }

    public String getPlatform() {
        return platform;
    }

    public int getUsersCount() {
        return usersCount;
    }

    public PlatformUserCount setUsersCount(int usersCount) {
        this.usersCount = usersCount;
        return this;
    }

    /**
     * Describes a custom platform by icon, title, platform and category. All four are fixed at
     * construction because none of them has a setter.
     */
    public static final class Custom {
        private String icon;
        private final String title;
        private final String platform;
        private final String category;

        public Custom(String icon, String title, String platform, String category) {
            this.icon = icon;
            this.title = title;
            this.platform = platform;
            this.category = category;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPlatform() {
            return platform;
        }

        public String getCategory() {
            return category;
        }
    }
}
