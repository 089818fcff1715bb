/*
 * Packs one of two deferred jobs into a Runnable, and the kind field decides how the shared fields
 * are read. DemandOnlyAdListener.createAgent builds a kind-0 task and hands it to AdsExecutor, so
 * the agent's map entry is written when the executor runs the task, not when the agent is created.
 * A kind-1 task carries a worker, a context, an attempt index and a completion callback. It passes
 * an action built from the worker's source to the store, then either reschedules the context or
 * hands it to the worker depending on connectivity. The callback runs on every exit path.
 */
package com.velvovik.adapters.ironsource;

import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.applovin.exoplayer2.m.t_2;
import com.velvovik.mediation.MediationAd;

import r2.j_2;

// Kind 0 registers a demand-only agent with its listener; kind 1 runs a connectivity-dependent task.
public final class AgentTask implements Runnable {
    /**
     * Chooses the branch in run(): the registration constructor sets 0 and the worker constructor
     * sets 1, and any non-zero value takes the default branch.
     */
    public final int kind;
    /**
     * For kind 0 this is the ad type given to createAgent; for kind 1 it is the current attempt
     * number, and rescheduling always passes index + 1.
     */
    public final int index;
    public final Object owner;
    public final Object subject;
    public final Object payload;

    public AgentTask(int index, DemandOnlyAdListener listener, String id, DemandOnlyFullscreenAgent agent) {
        this.kind = 0;
        this.index = index;
        this.owner = listener;
        this.subject = id;
        this.payload = agent;
    }

    public AgentTask(q2.g_2 worker, l2.i_2 context, int index, Runnable callback) {
        this.kind = 1;
        this.owner = worker;
        this.subject = context;
        this.index = index;
        this.payload = callback;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object payload = this.payload;
        Object subject = this.subject;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                DemandOnlyAdListener listener = (DemandOnlyAdListener) owner;
                String id = (String) subject;
                MediationAd agent = (MediationAd) payload;
                // Matches createAgent's interstitial case, which builds the agent with type 0; for
                // example createAgent(2, "abc") ends up in interstitialAgents under "abc", and any
                // other type value goes to rewardedAgents.
                if (index == 2) {
                    listener.interstitialAgents.put(id, agent);
                    return;
                } else {
                    listener.rewardedAgents.put(id, agent);
                    return;
                }
            }
            default: {
                q2.g_2 worker = (q2.g_2) owner;
                l2.i_2 context = (l2.i_2) subject;
                Runnable callback = (Runnable) payload;
                q2.i_2 scheduler = worker.d;
                s2.c_2 store = worker.f;
                try {
                    r2.d_2 source = worker.c;
                    l0.b_2 action = new l0.b_2(source, 8);
                    ((j_2) store).l(action);
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) worker.a.getSystemService("connectivity"))
                            .getActiveNetworkInfo();
                    // With no active network, or one that is not connected, the context is not
                    // handled now but rescheduled for the next attempt inside a database
                    // transaction.
                    if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                        j_2 sqlStore = (j_2) store;
                        // The finally below ends the transaction on this database in every case,
                        // and it is marked successful only when the scheduler call returns
                        // normally.
                        SQLiteDatabase database = sqlStore.a();
                        sqlStore.j(new l0.b_2(database, 13), new t_2(6));
                        int nextAttempt = index + 1;
                        try {
                            ((q2.c_2) scheduler).a(context, nextAttempt, false);
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } else {
                        // When connected, the worker handles the context at the current attempt
                        // index with no increment.
                        worker.a(context, index);
                    }
                } catch (s2.a_2 ex) {
                    ((q2.c_2) scheduler).a(context, index + 1, false);
                } finally {
                    // Runs whether the context was handled, rescheduled, or the store threw
                    // s2.a_2, in which case the catch reschedules at index + 1 without a
                    // transaction. It also runs if an uncaught exception escapes, so the caller's
                    // callback fires on every path.
                    callback.run();
                }
                return;
            }
        }
    }
}
