/*
 * Sorts known slug strings into named groups and resolves a slug to the group that lists it. Each
 * constant copies its constructor arguments into a set. find scans the constants in declaration
 * order and returns the first whose set contains the slug, or EMPTY when none does.
 */
package com.evnonia.plink;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum SlugGroup {
    /**
     * Declared with no slugs, so its set is empty and contains returns false for every input. Its
     * only role is to be find's fallback result.
     */
    EMPTY,
    SPLITGATE("a0df33b5-6a9f-4def-9f2d-f52d7cb3423e",
            "dd4eefaf-1d55-4720-bbc5-d0378bcb494a",
            "17636eba-5375-4fed-8042-eee3ed3b9043"),
    MULTIVERSUS("de31719e-29d2-400b-98ba-d30d1e928d55",
            "f3cd8cc4-0062-4696-8b88-defccb8348f4",
            "b2e60f94-daa4-4d10-977a-3f76c3fcd8d3"),
    BLOOD_HUNT("4cdc73c8-d9c4-48e3-863f-238f24ba1602",
            "6c35ffe7-8bde-414e-92b0-a6c512cede87"),
    LOL("75a92b43-0b3a-4677-935c-624f3c516591"),
    BF5("0fe5dc48-6c75-4047-91dd-ef7517757c08",
            "b210d05d-e061-4909-a50d-6ce1e2ff1ba7",
            "384749fc-09a0-4e15-8911-9bf10a80c771"),
    DIVISION_2("ec252ee9-7fed-459c-8e12-bf495c870190",
            "d2c0bad2-63a0-40ed-9c6e-8447352f2e9b",
            "ef9edfb3-eac9-4ca0-8ab1-2e71207ee5d1"),
    BRAWLHALLA("1feac4fc-863f-4d08-8e83-e9fdc7e0508f",
            "f681321e-f6f2-4b3a-9dbd-2dae8fb329ed",
            "16a73748-09c6-4751-b177-96e60cb82af2",
            "0373a701-5645-4eb5-9176-6e5e63a1e9f4"
    ),
    FORTNITE("cf9628ae-0d4c-423e-aebc-ada8cb84d8e7",
            "6a8aea8b-0551-411d-a8c2-9d4ee42fd613",
            "bab0671c-1986-4b60-81ce-8832708d7b23",
            "f4e54ffc-8f28-48e2-b338-3a93e97d3956",
            "0905d4a2-5c12-48c8-a9c3-f49ef11320b4"),
    PALADINS("8f6fb58a-57d7-4b37-b8fb-3be702e53085",
            "8fe24e44-7ae1-4574-b8f2-95110f429acf",
            "38b6b88a-faf5-4e05-8206-b70ee2563c83",
            "6c2c5755-8ed6-4812-bc3e-3a82fc465a57"),
    DOTA2("5c0eaf5b-4d34-4611-ab66-33d3bb73887a"),
    CODVG("73a2ce4b-0d21-48cd-a8c8-94562c1bd4b4",
            "0a62493d-2a36-4b3d-a936-14903c25a1b4",
            "4eb225bf-c055-4748-b8fa-5596402b4900",
            "06bdfdd9-642c-4a68-9842-2d9a98f70e7b",
            "a8ae7ee7-9203-4b3c-b258-979b0a1b8192"),
    HALO_INFINITE("f564e4f5-f9ac-42c1-a89c-d30b4b0efa62"),
    OVERWATCH("77b2f562-fe86-45c6-b722-ef1eca2e7806",
            "13232bed-5df8-4f1a-8626-a8800a2f7c76",
            "aa7afc1f-3bfa-40a1-9765-7e8d20e11544"),
    R6SIEGE("ed13e1bc-9bfd-4024-8a51-685ad1928e91",
            "3db2862d-07bd-46d0-8b04-a0378396b0b1",
            "6ed408c4-f2da-47a6-97e1-e9dc68c8b5d2"),
    GTA("5d05f1d1-ca8b-4a1d-98d5-e3b7e57af1f3",
            "f936310a-e723-4656-93e5-6b5b17e891f7",
            "3be8b074-1c29-476e-99cc-ca779fe9f557"),
    APEX_LEGENDS("1ecbd1ed-7e04-4c38-92f0-b01ad0ecb853",
            "a4eb7703-ddbf-4792-80b5-051a900dab7f",
            "874205f5-c013-4762-89ec-97ad5292c09e"),
    CODMW("31e992c8-0603-400d-b388-67dbe38852b9",
            "237ca415-9fc8-4b18-97c1-d4c2d50cec82",
            "ce97491c-4644-463e-9d2b-171690ab2b3f"),
    COD_WARZONE("11804f4f-20b2-471b-81c6-1da05ffaeb24",
            "0da0cee9-3e4e-444a-8dbb-8e33294b4670",
            "9389aa74-d1d2-40c1-b0c9-3e64cd67e8a1",
            "64655523-8b90-49f1-b83c-2a3b768a79d6"),
    DESTINY_2("034a1036-1c4b-4619-bf7a-c90ae4f23ac7",
            "f95a1df8-7416-42c5-be02-90906253c289",
            "3901d0cf-c7b5-4c5e-928e-a589eceb7f0f",
            "9e84f39a-a79f-428e-96e4-340c6c5a2d3f"),
    CODCW("ed90770b-830c-445f-9b8e-ef4cd7f2f9d4",
            "6ea4b2ca-8bd9-4841-b664-02ea964aa939",
            "3aeef9b8-6519-4358-bd2e-d9c3b683322d"),
    PUBG("9b370748-eccd-494e-980d-803301c4eae6",
            "bf607039-5326-49a3-8e90-939da1884240"),
    WARZONE2("8e6760e9-9952-44ab-ab69-eb3381f890a6",
            "8f00d01b-131b-4524-b9c9-803ffa0fd93f",
            "7389f335-380d-44cf-a505-226dd1f08f4a",
            "ed18e5a4-66fd-463f-a55b-3a68ad786407"),
    ROCKET_LEAGUE("5952945c-0a57-4bcf-8395-d3987cf01a85",
            "94b8b832-0146-40a6-803f-9dd4c53f8a2d",
            "2c3611ca-2a50-4a46-b2b4-b5fb445825fe",
            "f1c27680-ef12-41a6-9b31-7010d4b1ab41",
            "ef4bb55b-05cb-4d44-9620-90353adce0ba"),
    ;

    /**
     * The group's membership set: an immutable singleton for one slug, otherwise a HashSet.
     * Nothing outside the constructor changes it.
     */
    private final Set<String> set;

    SlugGroup(String... slugs) {
        // A single slug uses Collections.singleton, which is immutable and needs no hash table.
        // Zero or several slugs take the HashSet branch, sized to the argument count.
        if (slugs.length == 1) {
            set = Collections.singleton(slugs[0]);
        } else {
            set = new HashSet<>(slugs.length);
            // Repeated arguments would collapse into one entry, so the set can end up smaller than
            // the argument count.
            Collections.addAll(set, slugs);
        }
    }

    /**
     * A linear scan over all constants on each call; if a slug appeared in two groups, the one
     * declared first would win. A null or unknown slug matches no set, so find("x") checks every
     * group and ends at EMPTY.
     */
    public static SlugGroup find(String slug) {
        // values() returns a fresh copy of the constants array on each call.
        SlugGroup[] values = SlugGroup.values();
        for (SlugGroup value : values) {
            if (value.contains(slug)) {
                return value;
            }
        }
        // Callers get EMPTY rather than null, so the result can be used directly: for an unmatched
        // slug, find(slug).contains(other) is false for any other.
        return EMPTY;
    }

    /**
     * An exact, case-sensitive string match against this group's set.
     */
    public boolean contains(String slug) {
        return set.contains(slug);
    }
}
