/*
 * Waterfall placeholder with a fixed floor price; it is created in state 1 and never reports
 * ready.
 */
package com.velvovik.internal.mediation;

import com.velvovik.mediation.BaseAgent;

public final class PricedUnit extends BaseAgent {
   public final double price;

   public PricedUnit(MediationNetwork network, double price) {
      super(network, "");
      this.price = price;
      this.state = 1;
   }

   @Override
   public final double getPrice() {
      return this.price;
   }

   @Override
   public final boolean isReady() {
      return false;
   }
}
