/*
 * Collects profile changes in one optional slot per kind, each wrapped in its own small holder
 * class. A getter returns null when that kind was never set. It returns a holder with null content
 * when the kind was set to null, which keeps "not set" apart from "set to null". Setting the same
 * kind twice replaces the earlier holder.
 */
package com.evnonia.plink.content;

import java.util.List;

public class ProfileUpdateIntent {


    private BirthDateUpdate birthDate;
    private CommunicationTypeUpdate communicationType;
    private FrameUpdate frame;
    private CountryCodeUpdate countryCode;
    private LanguagesUpdate languagesUpdate;
    private CampaignUpdate campaign;
    private UsernameUpdate username;

    /**
     * Returns this for chaining, as most setters here do.
     */
    public ProfileUpdateIntent withUsername(String username) {
        this.username = new UsernameUpdate(username);
        return this;
    }

    public ProfileUpdateIntent withFrame(AvatarFrame frame) {
        this.frame = new FrameUpdate(frame);
        return this;
    }

    /**
     * Wraps the string unparsed; any date format is left to whoever reads the holder.
     */
    public ProfileUpdateIntent setBirthDate(String birthDate) {
        this.birthDate = new BirthDateUpdate(birthDate);
        return this;
    }

    public BirthDateUpdate getBirthDate() {
        return birthDate;
    }

    public ProfileUpdateIntent withLanguages(List<String> languages) {
        this.languagesUpdate = new LanguagesUpdate(languages);
        return this;
    }

    public FrameUpdate getFrameUpdate() {
        return frame;
    }

    public LanguagesUpdate getLanguagesUpdate() {
        return languagesUpdate;
    }

    /**
     * Returns void, unlike most setters here, so it ends a chain and has to be called as its own
     * statement.
     */
    public void withCountryCode(String code) {
        this.countryCode = new CountryCodeUpdate(code);
    }

    public CountryCodeUpdate getCountryCodeUpdate() {
        return countryCode;
    }

    /**
     * Also returns void, so it cannot be chained either.
     */
    public void withCampaign(String campaign) {
        this.campaign = new CampaignUpdate(campaign);
    }

    public CampaignUpdate getCampaignUpdate() {
        return campaign;
    }

    public ProfileUpdateIntent withCommunicationType(String communicationType) {
        this.communicationType = new CommunicationTypeUpdate(communicationType);
        return this;
    }

    public UsernameUpdate getUsernameUpdate() {
        return username;
    }

    public CommunicationTypeUpdate getCommunicationTypeUpdate() {
        return communicationType;
    }

    /**
     * Holders are immutable once built; each keeps exactly the value passed in, including null.
     */
    public static final class UsernameUpdate {
        private final String name;

        public UsernameUpdate(String name) {
            this.name = name;
        }

        public String get() {
            return name;
        }
    }

    public static final class CommunicationTypeUpdate {
        private final String type;

        public CommunicationTypeUpdate(String type) {
            this.type = type;
        }

        public String get() {
            return type;
        }
    }

    public static final class CampaignUpdate {
        private final String campaign;

        public CampaignUpdate(String campaign) {
            this.campaign = campaign;
        }

        public String get() {
            return campaign;
        }
    }

    public static final class CountryCodeUpdate {
        private final String code;

        public CountryCodeUpdate(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLanguages.
     */
    public static final class LanguagesUpdate {
        private final List<String> languages;

        public LanguagesUpdate(List<String> languages) {
            this.languages = languages;
        }

        public List<String> getLanguages() {
            return languages;
        }
    }

    public static final class BirthDateUpdate {
        private final String value;

        public BirthDateUpdate(String value) {
            this.value = value;
        }

        public String get() {
            return value;
        }
    }

    public static final class FrameUpdate {

        /**
         * Package-private, so classes in this package can read it without the getter.
         */
        final AvatarFrame frame;

        public AvatarFrame getFrame() {
            return frame;
        }

        public FrameUpdate(AvatarFrame frame) {
            this.frame = frame;
        }
    }
}
