/*
 * Holds mutable state for one Bluetooth link: found devices, adapter, device, socket, its streams,
 * a subscription, a connected flag, and two LiveDataFactory values typed for loading status and
 * integer signal.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import app.core.LoadingState;
import rx.ConnectionSubscription;
import rx.LiveDataFactory;

import org.jetbrains.annotations.NotNull;

public final class BluetoothConnection {
   @NotNull
   public final ArrayList<BluetoothDevice> discoveredDevices;
   @NotNull
   public final O6.a_2<LoadingState> statusFlow;
   @NotNull
   public final O6.a_2<Integer> signalFlow;
   public BluetoothAdapter adapter;
   public BluetoothDevice device;
   public BluetoothSocket socket;
   public InputStream inputStream;
   public OutputStream outputStream;
   public ConnectionSubscription handler;
   public boolean connected;

   /**
    * Only the list and two flows are created here; the other fields stay null, and connected stays
    * false, until assigned.
    */
   public BluetoothConnection() {
      this.discoveredDevices = new ArrayList<>();
      this.statusFlow = LiveDataFactory.create();
      this.signalFlow = LiveDataFactory.create();
   }
}
