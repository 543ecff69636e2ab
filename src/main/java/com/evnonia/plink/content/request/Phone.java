/*
 * Gson body with a single phone string, set at construction and changeable later through the
 * chaining setPhone.
 */
package com.evnonia.plink.content.request;

import com.google.gson.annotations.SerializedName;

public class Phone {
        @SerializedName("phone")
        private String phone;

        public Phone(String phone){
                this.phone = phone;
        }


        public Phone setPhone(String phone) {
                this.phone = phone;
                return this;
        }
}
