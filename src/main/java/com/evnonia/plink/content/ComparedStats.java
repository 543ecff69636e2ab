/*
 * Side-by-side comparison of the current user and an opponent. It holds both SimpleUser records
 * and a list of rows, each with a title, both values as preformatted strings, and a Result. Every
 * field is final and set at construction.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.List;

public class ComparedStats {
    private final SimpleUser me;
    private final SimpleUser enemy;
    private final List<Value> values;

    public ComparedStats(SimpleUser me, SimpleUser enemy, List<Value> values) {
        this.me = me;
        this.enemy = enemy;
        this.values = values;
    }

    public List<Value> getValues() {
        return values;
    }

    public SimpleUser getEnemy() {
        return enemy;
    }

    public SimpleUser getMe() {
        return me;
    }

    /**
     * Lowercase constants, so name() yields win, loss and tie, which matters wherever they are
     * written or matched as text.
     */
    public enum Result {
        win, loss, tie
    }

    public static final class Value {
        private final String title;
        private final Result result;
        private final String enemyValue;
        private final String myValue;

        /**
         * The argument order is myValue then enemyValue, though the fields declare enemyValue
         * first. The result is supplied by the caller, not computed from the strings.
         */
        public Value(String title, String myValue, String enemyValue, Result result) {
            this.title = title;
            this.myValue = myValue;
            this.enemyValue = enemyValue;
            this.result = result;
        }

        public String getTitle() {
            return title;
        }

        public Result getResult() {
            return result;
        }

        public String getEnemyValue() {
            return enemyValue;
        }

        public String getMyValue() {
            return myValue;
        }
    }
}
