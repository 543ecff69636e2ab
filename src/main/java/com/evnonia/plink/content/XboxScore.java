/*
 * Immutable triple of Xbox scores: the user's score in one game, that game's maximum, and the
 * account's total. The constructor stores the values as given, without relating them to each
 * other.
 */
package com.evnonia.plink.content;

public final class XboxScore {

        private final int userGameScore;
        private final int maxGameScore;
        private final int totalAccountScore;

        public XboxScore(int userGameScore, int maxGameScore, int totalAccountScore) {
                this.userGameScore = userGameScore;
                this.maxGameScore = maxGameScore;
                this.totalAccountScore = totalAccountScore;
        }

        public int getMaxGameScore() {
                return maxGameScore;
        }

        public int getTotalAccountScore() {
                return totalAccountScore;
        }

        public int getUserGameScore() {
                return userGameScore;
        }
}
