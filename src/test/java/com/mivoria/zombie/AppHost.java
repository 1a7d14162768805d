package com.mivoria.zombie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mivoria.zombie.service.MyDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The host's part that Android plays on a device: Robolectric records started services but runs
 * none, so this runs them in one service instance, as Android would, and lets the main looper
 * deliver what the storage's worker threads post until the service stops itself.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void runDownloads(Application app) throws InterruptedException {
        ServiceController<MyDownloadService> service = null;
        int startId = 0;
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (service != null && shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                service = null;
            }
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null) {
                if (service == null) {
                    service = Robolectric.buildService(MyDownloadService.class).create();
                }
                service.withIntent(intent).startCommand(0, ++startId);
            } else if (service == null) {
                return;
            } else if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("downloads still running");
            } else {
                Thread.sleep(10);
            }
        }
    }
}
