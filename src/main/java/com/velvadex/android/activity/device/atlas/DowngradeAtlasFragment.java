/*
 * Builds its form in code: a line describing the connected shoe, a path field, a start button and
 * a status line. Resume refreshes the shoe line and enables start only while a shoe is connected
 * and no update is running. A tap picks the FotaVersion from the remembered shoe's cached
 * firmware, reads the whole image file into memory, fetches the shoe's known connection and hands
 * all three to a new FotaManager. The callback then reports steps, progress and the result on the
 * UI thread. Destroying the screen cancels the update it last started.
 */
package com.velvadex.android.activity.device.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;
import com.ua.dalnelia.Provider;
import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStep;
import com.ua.dalnelia.ble.feature.fota.FotaVersion;
import com.ua.qualevel.fota.AtlasFotaVersionSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Developer tool that installs a firmware image from a file onto the connected shoe, such as an
 * older release. The update runs the step sequence of the shoe's current firmware line and shows
 * each step, the progress and the result.
 */
public class DowngradeAtlasFragment extends BaseFragment {

    @Inject DeviceManagerWrapper deviceManagerWrapper;

    private TextView shoeText;
    private EditText pathField;
    private Button startButton;
    private TextView statusText;
    /**
     * The update started last, or null. It is kept so resume can tell whether it still runs and
     * destroy can cancel it.
     */
    private FotaManager fotaManager;

    @Override
    public String getAnalyticsKey() {
        return "Debug_Downgrade_Atlas";
    }

    @Override
    public boolean hasNavigationDrawer() {
        return false;
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.downgradeAtlasTitle);

        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        shoeText = new TextView(getActivity());
        content.addView(shoeText);
        TextView pathLabel = new TextView(getActivity());
        pathLabel.setText(R.string.downgradeAtlasImagePath);
        content.addView(pathLabel);
        pathField = new EditText(getActivity());
        content.addView(pathField);
        startButton = new Button(getActivity());
        startButton.setText(R.string.downgradeAtlasStart);
        startButton.setOnClickListener(new MyStartClickListener());
        content.addView(startButton);
        statusText = new TextView(getActivity());
        content.addView(statusText);
        return content;
    }

    @Override
    public void onResumeSafe() {
        Device shoe = deviceManagerWrapper.getConnectedAtlas();
        if (shoe == null) {
            shoeText.setText(R.string.downgradeAtlasNoShoe);
        } else {
            // The firmware shown may be null when the shoe is not remembered or has not reported
            // its firmware.
            shoeText.setText(getString(R.string.downgradeAtlasShoe, shoe.getAddress(), getFirmware(shoe)));
        }
        // For example, a connected shoe whose previous update has finished enables start; an
        // update still running keeps it disabled.
        startButton.setEnabled(shoe != null && (fotaManager == null || !fotaManager.isRunning()));
    }

    @Override
    public void onDestroySafe() {
        if (fotaManager != null) {
            // Stops the update tied to this screen before the screen goes away.
            fotaManager.cancel();
        }
    }

    /**
     * The firmware revision the remembered shoe last reported, or null.
     */
    private String getFirmware(Device shoe) {
        // The revision comes from the remembered wrapper's cache, so a connected shoe that is not
        // remembered gives null.
        AtlasDeviceWrapper wrapper = deviceManagerWrapper.getRememberedAtlasDevice(shoe.getAddress());
        return wrapper == null ? null : wrapper.getFirmwareCache();
    }

    private static byte[] readImage(File file) throws IOException {
        // The buffer is sized from the file's length cast to int, and the loop fills it exactly
        // because read may return fewer bytes than asked. For a 1000-byte file, reads of 600 and
        // then 400 bytes end the loop. A missing file fails when the stream opens, with
        // FileNotFoundException, which is an IOException.
        byte[] image = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < image.length) {
                int count = in.read(image, read, image.length - read);
                // A negative count means the stream ended before the expected length, such as a
                // file that shrank after its length was taken.
                if (count < 0) {
                    throw new IOException("Image ended early");
                }
                read += count;
            }
        } finally {
            // Closes the stream whether the read succeeded or threw.
            in.close();
        }
        return image;
    }

    private class MyStartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Device shoe = deviceManagerWrapper.getConnectedAtlas();
            DeviceManager deviceManager = deviceManagerWrapper.getBaseDeviceManager();
            // Both the shoe and the base manager are required; if either is missing, nothing is
            // read.
            if (shoe == null || deviceManager == null) {
                statusText.setText(R.string.downgradeAtlasNoShoe);
                return;
            }
            // The steps are the ones the shoe's running firmware understands.
            FotaVersion version;
            // A NumberFormatException from the revision is treated like a null version; both stop
            // with the bad-version message.
            try {
                version = AtlasFotaVersionSelector.getVersion(getFirmware(shoe));
            } catch (NumberFormatException e) {
                version = null;
            }
            if (version == null) {
                statusText.setText(R.string.downgradeAtlasBadVersion);
                return;
            }
            byte[] image;
            try {
                // The typed path is trimmed of surrounding spaces. Any read failure shows its
                // exception message.
                image = readImage(new File(pathField.getText().toString().trim()));
            } catch (IOException e) {
                statusText.setText(getString(R.string.downgradeAtlasBadImage, e.getMessage()));
                return;
            }
            // The update needs the manager's existing connection to this shoe; without one nothing
            // starts.
            DeviceConnection connection = deviceManager.fetchKnownConnection(shoe);
            if (connection == null) {
                statusText.setText(R.string.downgradeAtlasNoShoe);
                return;
            }
            // The new manager is kept in the field so resume and destroy can see it.
            fotaManager = new FotaManager(connection, version, image, new Provider.MainThreadExecutor(), new MyFotaCallback());
            // The button is disabled only when start returns true, so a failed start leaves it
            // usable for another try.
            startButton.setEnabled(!fotaManager.start());
        }
    }

    /**
     * Shows the update's course; callbacks after the screen is gone are dropped.
     */
    private class MyFotaCallback implements FotaManager.FotaCallback {
        @Override
        public void onStepStarted(final FotaStep step) {
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(getString(R.string.downgradeAtlasStep, step.getName()));
                }
            });
        }

        @Override
        public void onStepComplete(FotaStep step) {
        }

        @Override
        public void onProgress(final int percent) {
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    statusText.setText(getString(R.string.downgradeAtlasProgress, percent));
                }
            });
        }

        @Override
        public void onFotaFinished(final boolean successful, final FotaStep failedStep, final String message) {
            runOnUiThreadSafe(new Runnable() {
                @Override
                public void run() {
                    if (successful) {
                        statusText.setText(R.string.downgradeAtlasDone);
                    } else {
                        // A failure without a step shows an empty step name beside the message.
                        statusText.setText(getString(R.string.downgradeAtlasFailed,
                                failedStep == null ? "" : failedStep.getName(), message));
                    }
                    // Start is enabled again whatever the result, so another image can be tried.
                    startButton.setEnabled(true);
                }
            });
        }
    }
}
