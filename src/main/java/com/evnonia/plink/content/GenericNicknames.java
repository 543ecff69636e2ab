package com.evnonia.plink.content;

public final class GenericNicknames {

    /**
     * The private constructor blocks instantiation, since the class holds only static members.
     */
    private GenericNicknames() {
    }

    public static final String[] FIRST_NAME = new String[]{
            "Adorable",
            "Beautiful",
            "Clean",
            "Elegant",
            "Fancy",
            "Glamorous",
            "Handsome",
            "Long",
            "Plain",
            "Quaint",
            "Sparkling",
            "Agreeable",
            "Brave",
            "Calm",
            "Delightful",
            "Eager",
            "Faithful",
            "Gentle",
            "Happy",
            "Jolly",
            "Kind",
            "Lively",
            "Nice",
            "Obedient",
            "Proud",
            "Relieved",
            "Thankful",
            "Victorious",
            "Witty",
            "Zealous",
            "Charming",
            "Cautious",
            "Cute",
            "Hilarious",
            "Lazy",
            "Sleepy",
            "Tender",
            "Thoughtful",
            "Pleasant",
            "Mysterious",
            "Lovely",
            "Gorgeous",
            "Remarkable",
            "Excited",
            "Disturbed",
            "Curious",
            "Confused",
            "Clumsy",
            "Clever"
    };

    public static final String[] SECOND_NAME = new String[]{
            "Rabbit",
            "Parrot",
            "Mouse",
            "Hamster",
            "Duck",
            "Deer",
            "Bee",
            "Horse",
            "Sparrow",
            "Pigeon",
            "Hawk",
            "Raven",
            "Flamingo",
            "Seagull",
            "Penguin",
            "Swan",
            "Owl",
            "Lion",
            "Walrus",
            "Kangaroo",
            "Elephant",
            "Leopard",
            "Coyote",
            "Alligator",
            "Crocodile",
            "Dolphin",
            "Snake",
            "Lizard",
            "Starfish",
            "Pelican",
            "Wolf",
            "Whale",
            "Beaver",
            "Lynx",
            "Mongoose",
            "Bat",
            "Capybara",
            "Cheetah",
            "Cougar",
            "Falcon",
            "Jaguar",
            "Ocelot",
            "Octopus",
            "Oryx",
            "Panther",
            "Salamander",
            "Shark",
            "Mermaid",
            "Minotaur",
            "Centaurs",
            "Phoenix",
            "Unicorn",
            "Dragon",
            "Hydra",
            "Griffin"
    };

    /**
     * The test is endsWith, not equals, so any suffix of an entry matches. A capitalised value
     * such as "Owl" can only match a whole entry, because entries have their one capital letter at
     * the start. A lowercase fragment such as "ful" does match "Faithful".
     */
    private static boolean contains(String[] arr, String val) {
        for (String current : arr) {
            if (current.endsWith(val)) return true;
        }
        return false;
    }

    /**
     * The lookahead regex splits before each ASCII uppercase letter without consuming it, so
     * "HappyOwl" becomes ["Happy", "Owl"] and returns true. "BigHappyOwl" gives three parts and
     * returns false. "HappyOwl2" returns false because no animal ends with "Owl2". A null nickname
     * throws NullPointerException.
     */
    public static boolean isGeneric(String nickname) {
        String[] words = nickname.split("(?=\\p{Upper})");
        // Exactly one adjective and one animal are required. A nickname with no capitals gives one
        // part and is rejected here.
        if (words.length != 2) return false;
        return contains(FIRST_NAME, words[0]) && contains(SECOND_NAME, words[1]);
    }

}
