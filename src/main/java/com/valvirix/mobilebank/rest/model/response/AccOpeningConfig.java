/*
 * Holds the options for opening an account: a flat list of opening reasons, each with a code and
 * description, and a list of account types, each with a code, title and its own list of subtypes.
 * All classes here expose getters only and nothing in them assigns the fields. The nested classes
 * are non-static inner classes, so each instance belongs to an instance of the class that encloses
 * it.
 */
package com.valvirix.mobilebank.rest.model.response;

import java.io.Serializable;
import java.util.List;

public class AccOpeningConfig implements Serializable {

    /**
     * Null until filled from outside; callers iterating it should check for null.
     */
    private List<AccOpeningReasons> accOpeningReasons;
    private List<AccTypes> accTypes;

    public List<AccOpeningReasons> getAccOpeningReasons() {
        return accOpeningReasons;
    }

    public List<AccTypes> getAccTypes() {
        return accTypes;
    }

    /**
     * Non-static inner class: creating one needs an enclosing AccOpeningConfig instance.
     */
    public class AccOpeningReasons implements Serializable {

        private String code;
        private String description;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }


    public class AccTypes implements Serializable {

        private String code;
        private String title;
        /**
         * Each type carries its own subtypes, so the subtypes valid for a type are read from that
         * type's list.
         */
        private List<AccSubTypes> accSubTypes;

        public List<AccSubTypes> getAccSubTypes() {
            return accSubTypes;
        }

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Nested inside AccTypes, so each subtype instance belongs to an AccTypes instance.
         */
        public class AccSubTypes implements Serializable {
            private String code;
            private String title;

            public String getCode() {
                return code;
            }

            public String getTitle() {
                return title;
            }
        }
    }

}
