/*
 * Finds, on a background thread, the write and read GATT characteristics of the connected scale
 * client and registers them on that client. It then reports the outcome to a
 * CharacteristicTask.CharacteristicCallback on the Android main thread. A
 * CharacteristicRequestBuilder fixes the UUID prefixes that pick out services and characteristics.
 * startRequest polls the client's service list every 100 ms until both characteristics turn up or
 * 10 seconds pass, and each poll can also register OAD characteristics. dispose relies on the
 * observer that startRequest creates, so it must come after startRequest.
 */
package com.fenvatia.blesdk.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenvatia.blesdk.bluetooh.service.BleFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicRequest {

  /**
   * Created in startRequest. It turns completion into onSuccess(device, flag) and every error into
   * onSuccess(device, false), so this class never calls the callback's onFailure.
   */
  io.reactivex.observers.DisposableObserver disposable = null;
  private CharacteristicTask.CharacteristicCallback callback;
  private BleScanResult device;
  private boolean smartBand;
  private boolean wifiCapable;// Distribution network device
  private String sendServicePrefix;
  private String sendCharPrefix;
  private String readServicePrefix;
  private String readCharPrefix;
  private String wifiCharPrefix;
  private String oadServicePrefix;
  private String oadReadCharPrefix;
  private String oadSendCharPrefix;

  /**
   * Scale client taken from BleFactory in each startRequest. The find methods register matches on
   * it, so it must be set before they run.
   */
  private AbstractClientBle client;
  private AbstractClientBle spareClient;
  /**
   * Cleared once polling reaches success or timeout. Nothing in this class sets it back to true,
   * so a request instance polls only once.
   */
  boolean keepRunning = true;
  /**
   * Wall-clock start of polling; the 10000 ms limit is measured from this value.
   */
  private long startTime = 0;
  /**
   * Guards the completion and timeout emissions; nothing in this class changes it from true.
   */
  private boolean callbackEnabled = true;

  /**
   * Copies every builder setting; requests are only made through
   * CharacteristicRequestBuilder.build.
   */
  private CharacteristicRequest(CharacteristicRequestBuilder builder) {
    device = builder.device;
    smartBand = builder.smartBand;
    sendServicePrefix = builder.sendServicePrefix;
    sendCharPrefix = builder.sendCharPrefix;
    readServicePrefix = builder.readServicePrefix;
    readCharPrefix = builder.readCharPrefix;
    wifiCharPrefix = builder.wifiCharPrefix;
    wifiCapable = builder.wifiCapable;
    oadServicePrefix = builder.oadServicePrefix;
    oadReadCharPrefix = builder.oadReadCharPrefix;
    oadSendCharPrefix = builder.oadSendCharPrefix;
  }

  /**
   * Disposing the observer stops any later outcome from reaching the callback.
   */
  public void dispose() {
    if (!disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  public void startRequest(CharacteristicTask.CharacteristicCallback callback) {
    disposable =
        new io.reactivex.observers.DisposableObserver<Object>() {
          @Override
          public void onError(Throwable e) {
            // Every error lands here, whether the client is missing, Bluetooth is off, polling
            // times out or an exception is thrown. It reports success with a false flag, the same
            // as a plain completion for a device that is not a band.
            callback.onSuccess(device, false);
          }

          @Override
          public void onNext(Object o) {}

          @Override
          public void onComplete() {
            // The flag is true only for devices where isFitHr1EnDevice holds, and those devices
            // skip discovery entirely.
            if (device.isFitHr1EnDevice()) {
              timber.log.Timber.d("owen:bleclient getGattCharacteristic onComplete isSmarBand.......");
              callback.onSuccess(device, true);
            } else {
              timber.log.Timber.d(
                  "owen:bleclient getGattCharacteristic onComplete isSmarBand false.......");
              callback.onSuccess(device, false);
            }
          }
        };
    // Discovery runs on a new thread and the result is observed on the main thread, so the
    // callback runs on the UI thread.
    Observable.create(
            new ObservableOnSubscribe<Boolean>() {
              @Override
              public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                timber.log.Timber.e("BleGattcharacteristicRunable run");
                try {

                  // Returning without emitting means the callback is never called for a null
                  // device.
                  if (device == null) {
                    timber.log.Timber.e("BleGattcharacteristicRunable bean null return");
                    return;
                  }

                  // These devices complete at once, without any service lookup or client access.
                  if (device.isFitHr1EnDevice()) {
                    if (callbackEnabled && callback != null) {
                      emitter.onComplete();
                    }
                    timber.log.Timber.e("BleGattcharacteristicRunable return");
                    return;
                  }

                  client = BleFactory.getInstance().getScaleClient();
                  if (client == null) {
                    timber.log.Timber.e("BleGattcharacteristicRunable return1");
                    emitter.onError(new Throwable("client error!"));
                    return;
                  }
                  // A disabled adapter errors out before the timer starts.
                  if (!client.isEnabled()) {
                    emitter.onError(new Throwable("bluetooth disabled"));
                    return;
                  }
                  startTime = System.currentTimeMillis();
                  BleScanResult deviceResult = client.createDeviceBean();
                  timber.log.Timber.e(
                      "owen:BleGattcharacteristicRunable getCurrentConnectedDevice:"
                          + deviceResult.getAddress());
                  // The return value is discarded; the wifi search below uses wifiCapable from the
                  // builder instead.
                  BleFactory.getInstance().isSmartScale();
                  // Services are read again on every pass because discovery may still be in
                  // progress. For example, if both characteristics appear on the fifth pass, about
                  // 400 ms of sleeps have passed and the request completes. If they are still
                  // missing on a pass that ends at 10050 ms, "decode timeout" is emitted.
                  while (keepRunning) {
                    ArrayList<GattServiceWrapper> services =
                        client.getServices(deviceResult.getAddress());
                    BleCharacteristic characteristicSend = findSendCharacteristic(services);
                    BleCharacteristic characteristicRead =
                        findReadCharacteristic(services, wifiCapable);
                    // The OAD lookup runs on every pass, and its outcome neither ends the loop nor
                    // affects the result.
                    handleOadCharacteristics(services);
                    if (characteristicSend != null && characteristicRead != null) {
                      keepRunning = false;
                      if (callbackEnabled && callback != null) {
                        emitter.onComplete();
                      }
                      timber.log.Timber.d("owen:bleclient getGattCharacteristic success.......");
                      break;
                    }
                    // The limit is checked after the search, so a pass that finds both
                    // characteristics just past 10 s still succeeds.
                    if (System.currentTimeMillis() - startTime > 10000) {
                      keepRunning = false;
                      if (callbackEnabled && callback != null) {
                        timber.log.Timber.e("owen:bleclient getGattCharacteristic fail.......");
                        emitter.onError(new Throwable("decode timeout"));
                      }
                      break;
                    }

                    Thread.sleep(100);
                  }
                } catch (Exception e) {
                  com.fenvatia.scale.common.log.LogUtil.error(
                      "owen:BleGattcharacteristicRunable error msg:" + e.getMessage());
                  if (callback != null) {
                    // tryOnError drops an error that arrives after the stream has already ended or
                    // been disposed, instead of passing it to RxJava's global error handler.
                    emitter.tryOnError(new Throwable(e.getMessage()));
                  }
                } finally {
                  timber.log.Timber.d("bleclient getGattCharacteristic action over.......");
                }
              }
            })
        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(disposable);
  }

  /**
   * Does nothing when no OAD service prefix was set. Every characteristic matching the OAD read
   * prefix becomes the client's first command, and every one matching the send prefix becomes the
   * second. A characteristic matching both is registered as both, and the last match in list order
   * stays on the client.
   */
  private void handleOadCharacteristics(ArrayList<GattServiceWrapper> list) {
    if (list == null || oadServicePrefix == null) {
      return;
    }
    for (GattServiceWrapper gattService : list) {
      // Takes the first hex group of the canonical UUID string;
      // 0000ffe1-0000-1000-8000-00805f9b34fb yields "0000ffe1". contains then lets a prefix match
      // anywhere inside those eight characters.
      String serviceUUID = gattService.getUuid().toString().substring(0, 8);
      timber.log.Timber.e(
          "oad readserviceUUID:"
              + serviceUUID
              + " gattService.getUuid().toString():"
              + gattService.getUuid().toString());
      if (serviceUUID.contains(oadServicePrefix)) {
        List<BleCharacteristic> characteristics = gattService.getCharacteristics();
        for (BleCharacteristic characteristic : characteristics) {
          String characteristicUUID = characteristic.getUuid().toString().substring(0, 8);
          timber.log.Timber.e(
              "oad readserviceUUID characteristicUUID :"
                  + characteristicUUID
                  + " gattService.getUuid().toString():"
                  + characteristic.getUuid().toString());
          if (characteristicUUID.contains(oadReadCharPrefix)) {
            timber.log.Timber.d("oad readserviceUUID characteristicUUID success......");
            client.setFirstCommand(characteristic);
          }

          if (characteristicUUID.contains(oadSendCharPrefix)) {
            timber.log.Timber.d("oad sendfile Characteristic......");
            client.setSecondCommand(characteristic);
          }
        }
      }
    }
  }

  /**
   * Emits a single false whatever the context.
   */
  public Observable<Boolean> checkAvailable(Context context) {
    return Observable.just(false);
  }

  /** find the read characteristic (and the wifi one for wifi devices) and register it on the client. */
  @SuppressLint("DefaultLocale")
  protected BleCharacteristic findReadCharacteristic(
      ArrayList<GattServiceWrapper> list, boolean isSmartScale) {
    // Walks services in list order. When isSmartScale is false, the first characteristic matching
    // the read prefix is registered and returned. When it is true, the search continues so a wifi
    // match can win; otherwise the last read match found is returned. A null list or no match
    // gives null and leaves the client unchanged.
    BleCharacteristic result = null;
    if (list == null) {
      return result;
    }
    for (GattServiceWrapper gattService : list) {
      String serviceUUID = gattService.getUuid().toString().substring(0, 8);
      timber.log.Timber.e(
          "readserviceUUID:"
              + serviceUUID
              + " gattService.getUuid().toString():"
              + gattService.getUuid().toString());
      if (serviceUUID.contains(readServicePrefix)) {
        List<BleCharacteristic> characteristics = gattService.getCharacteristics();
        for (BleCharacteristic characteristic : characteristics) {
          String characteristicUUID = characteristic.getUuid().toString().substring(0, 8);
          timber.log.Timber.e(
              "readserviceUUID characteristicUUID :"
                  + characteristicUUID
                  + " gattService.getUuid().toString():"
                  + characteristic.getUuid().toString());
          if (characteristicUUID.contains(readCharPrefix)) {
            timber.log.Timber.d("readserviceUUID characteristicUUID success......");
            client.setReadCommand(characteristic);
            result = characteristic;
            if (!isSmartScale) {
              return result;
            }
          }

          // A wifi match ends the search and replaces any read match as the return value. The read
          // command registered earlier stays on the client.
          if (isSmartScale && wifiCharPrefix != null && characteristicUUID.contains(wifiCharPrefix)) {
            timber.log.Timber.d("tttt:getWifiBleReadBgCharacteristic......");
            client.setThirdCommand(characteristic);
            result = characteristic;
            return result;
          }
        }
      }
    }
    return result;
  }

  /** find the send characteristic and register it on the client. */
  protected BleCharacteristic findSendCharacteristic(ArrayList<GattServiceWrapper> list) {
    // The first characteristic matching the send prefix inside a matching service becomes the
    // client's write command and ends the search; later matches are ignored.
    BleCharacteristic result = null;
    if (list == null) {
      return result;
    }
    for (GattServiceWrapper gattService : list) {
      String serviceUUID = gattService.getUuid().toString().substring(0, 8);
      timber.log.Timber.d(
          "send serviceUUID:"
              + serviceUUID
              + " gattService.getUuid().toString():"
              + gattService.getUuid().toString());

      if (serviceUUID.contains(sendServicePrefix)) {
        List<BleCharacteristic> characteristics = gattService.getCharacteristics();
        for (BleCharacteristic characteristic : characteristics) {
          String characteristicUUID = characteristic.getUuid().toString().substring(0, 8);
          if (characteristicUUID.contains(sendCharPrefix)) {
            client.setWriteCommand(characteristic);
            result = characteristic;
            return result;
          }
        }
      }
    }

    return result;
  }

  /**
   * The four send and read prefixes start as empty strings. The wifi and OAD prefixes stay null
   * unless set, and a null value turns off the wifi and OAD lookups.
   */
  public static class CharacteristicRequestBuilder {

    private BleScanResult device;
    private boolean smartBand;
    private boolean wifiCapable;// Distribution network device
    private String sendServicePrefix;
    private String sendCharPrefix;
    private String readServicePrefix;
    private String readCharPrefix;
    private String wifiCharPrefix;
    private String oadServicePrefix;
    private String oadReadCharPrefix;
    private String oadSendCharPrefix;

    public CharacteristicRequestBuilder(BleScanResult device) {
      this.device = device;
      this.smartBand = device.isFitHr1EnDevice();
      // Derived from the advertised name; a null name gives false.
      this.wifiCapable = isSmartBandUuid(device.getName());
      sendServicePrefix = "";
      sendCharPrefix = "";
      readServicePrefix = "";
      readCharPrefix = "";
    }

    /**
     * A null name gives false; otherwise the result is true when the name contains either marker
     * string.
     */
    private boolean isSmartBandUuid(String bandName) {
      return bandName != null
          && (bandName.contains("")
              || bandName.contains(""));
    }

    /**
     * Every call creates a new request from the builder's current settings.
     */
    public CharacteristicRequest build() {
      return new CharacteristicRequest(this);
    }

    public CharacteristicRequestBuilder setSendServicePrefix(String sendServicePrefix) {
      this.sendServicePrefix = sendServicePrefix;
      return this;
    }

    public CharacteristicRequestBuilder setSendCharPrefix(String sendCharPrefix) {
      this.sendCharPrefix = sendCharPrefix;
      return this;
    }

    public CharacteristicRequestBuilder setReadServicePrefix(String readServicePrefix) {
      this.readServicePrefix = readServicePrefix;
      return this;
    }

    public CharacteristicRequestBuilder setReadCharPrefix(String readCharPrefix) {
      this.readCharPrefix = readCharPrefix;
      return this;
    }

    public CharacteristicRequestBuilder setWifiCharPrefix(String wifiCharPrefix) {
      this.wifiCharPrefix = wifiCharPrefix;
      return this;
    }

    public CharacteristicRequestBuilder setOadServicePrefix(String oadServicePrefix) {
      this.oadServicePrefix = oadServicePrefix;
      return this;
    }

    public CharacteristicRequestBuilder setOadReadCharPrefix(String oadReadCharPrefix) {
      this.oadReadCharPrefix = oadReadCharPrefix;
      return this;
    }

    public CharacteristicRequestBuilder setOadSendCharPrefix(String oadSendCharPrefix) {
      this.oadSendCharPrefix = oadSendCharPrefix;
      return this;
    }
  }
}
