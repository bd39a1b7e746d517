// Stands in for the measurement library's service call that sends the stored DMA consent to the service.
package unnamed;

public class ConsentTask implements Runnable {
    public final ServiceClient client;

    // kind picks the call; the code makes only 1, the DMA consent.
    public ConsentTask(ServiceClient client, int kind) {
        this.client = client;
    }

    @Override
    public void run() {
        AnalyticsPrefs prefs = ((AnalyticsRuntime) client.runtime).prefs;
        client.dmaConsent = prefs.getPreferences().getString("dma_consent_settings", null);
    }
}
