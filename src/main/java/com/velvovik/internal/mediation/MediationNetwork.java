package com.velvovik.internal.mediation;

import com.velvovik.mediation.AdSettings;
import com.velvovik.mediation.MediationData;

import org.json.JSONException;

public final class MediationNetwork implements MediationData {
   @z5.c_2("net")
   private String network;
   @z5.c_2("label")
   private String label;
   @z5.c_2("lvl")
   private int level;
   @z5.c_2("settings")
   private String settings;

   // Bits of defaultsMask: 1 clears network, 2 clears label, 4 sets empty settings (otherwise null)
   public MediationNetwork(String network, String label, int defaultsMask) {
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
      this.level = 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof MediationNetwork) {
         String network = this.network;
         MediationNetwork that = (MediationNetwork) other;
         if (utils.Utils.areEqual(network, that.network) && utils.Utils.areEqual(this.label, that.label)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Uses the same two fields as equals; it throws if network or label is null.
      return this.network.hashCode() * 31 + this.label.hashCode();
   }

   @Override
   public final String toString() {
      return this.getFullName();
   }

   public final String getFullName() {
      // An empty label leaves just the network name, for example "AdMob"; otherwise "AdMob_x".
      return this.label.length() == 0 ? this.network : this.network + "_" + this.label;
   }

   public final AdSettings parseSettings() throws JSONException {
      return new AdSettings(this.settings);
   }

   public final int getLevel() {
      return this.level;
   }

   public final String getNetwork() {
      return this.network;
   }
}
