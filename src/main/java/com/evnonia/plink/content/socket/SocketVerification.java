/*
 * Socket message typed VERIFICATION carrying four strings: a message, a name, a platform and a
 * success value. success is kept as text rather than a boolean. VerifyInfoSocketVerification
 * extends this class with extra details under the same type tag.
 */
package com.evnonia.plink.content.socket;

public class SocketVerification extends AbsSocketMessage {
    private final String message;
    private final String name;
    private final String platform;
    private final String success;

    public SocketVerification(String message, String name, String platform, String success) {
        super(SocketMessageType.VERIFICATION);
        this.message = message;
        this.name = name;
        this.platform = platform;
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSuccess() {
        return success;
    }
}
