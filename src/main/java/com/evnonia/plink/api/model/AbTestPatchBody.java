/*
 * Builds the JSON body for updating A/B test assignments, written under "tests" as a list in which
 * each entry pairs a group name with a value.
 */
package com.evnonia.plink.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AbTestPatchBody {

    @SerializedName("tests")
    private final List<Test> tests;

    public AbTestPatchBody(List<Test> tests) {
        this.tests = tests;
    }

    /**
     * One assignment, with final fields that only the constructor sets.
     */
    public static final class Test {

        @SerializedName("group_name")
        private final String groupName;

        @SerializedName("value")
        private final String value;

        public Test(String groupName, String value) {
            this.groupName = groupName;
            this.value = value;
        }
    }
}
