/*
 * Holds one remote network entry (network name, label, level and a raw settings string) mapped by
 * its Gson field names. Two entries are equal when they have the same network and label; level and
 * settings do not count. getFullName joins network and label for display and toString.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.RemoteFieldReader;
import com.velvovik.mediation.MediationData;

import org.json.JSONException;

public final class MediationNetwork implements MediationData {
   @com.google.gson.annotations.SerializedName("net")
   private String network;
   @com.google.gson.annotations.SerializedName("label")
   private String label;
   @com.google.gson.annotations.SerializedName("lvl")
   private int level;
   @com.google.gson.annotations.SerializedName("settings")
   private String settings;

   // Bits of defaultsMask: 1 clears network, 2 clears label, 4 sets empty settings (otherwise null)
   public MediationNetwork(String network, String label, int defaultsMask) {
      // In the request constructor, mask 12 keeps both names and gives empty settings; mask 3
      // would blank both names and leave settings null.
      String settings = "";
      if ((defaultsMask & 1) != 0) {
         network = "";
      }

      if ((defaultsMask & 2) != 0) {
         label = "";
      }

      if ((defaultsMask & 4) == 0) {
         settings = null;
      }

      this.network = network;
      this.label = label;
      this.settings = settings;
      // The constructor always sets level 0, so the extra unit appended in MediationAdRequest
      // never raises maxLevel.
      this.level = 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof MediationNetwork) {
         String network = this.network;
         MediationNetwork that = (MediationNetwork) other;
         if (java.util.Objects.equals(network, that.network) && java.util.Objects.equals(this.label, that.label)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Uses the same two fields as equals, so equal entries hash alike.
      return this.network.hashCode() * 31 + this.label.hashCode();
   }

   @Override
   public final String toString() {
      return this.getFullName();
   }

   public final String getFullName() {
      // Network "X" with label "" gives "X"; with label "b" it gives "X_b".
      return this.label.length() == 0 ? this.network : this.network + "_" + this.label;
   }

   public final RemoteFieldReader parseSettings() throws JSONException {
      // Parses the stored string on each call, and a JSONException propagates to the caller.
      return new RemoteFieldReader(this.settings);
   }

   public final int getLevel() {
      return this.level;
   }

   public final String getNetwork() {
      return this.network;
   }
}
