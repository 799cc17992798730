/*
 * Describes one queued BLE operation: its type, target address, characteristic and UUID, priority,
 * sequence, retry count and outcome. It also holds the owning client and the smartType that
 * AbstractClientBle.enqueueRequest stamps on it. Two requests are equal when their type and
 * address match, whatever their characteristic or priority, so equals-based lookups such as
 * List.contains treat two writes to one address as the same request.
 */
package com.fenvatia.blesdk.core;

public class BleRequest {

    public RequestType type; //当前的命令
    public String address; //地址
    private AbstractClientBle client = null;
    private boolean succeeded; //是否成功
    private int smartType;

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    //重试次数
    private int retryCount;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    //序列
    public int sequence;

    public BleCharacteristic command; //本次请求的char.
    /**
     * Only the four- and five-argument constructors set this, so it stays null otherwise.
     */
    public String characteristicUuid; //本次请求的char uuid.
    /**
     * Stays 0 unless the five-argument constructor is used.
     */
    public int priority = 0;
    /**
     * Action tag of a write, logged by the queue.
     */
    public int flag;
    public BleRequest(RequestType type, String address) {
        this.type = type;
        this.address = address;

    }

    public BleRequest(RequestType type, String address, BleCharacteristic command) {
        this.type = type;
        this.address = address;
        this.command = command;

    }

    public BleRequest(RequestType type, String address, BleCharacteristic command,String cuuid) {
        this.type = type;
        this.address = address;
        this.command = command;
        this.characteristicUuid = cuuid;
    }

    public BleRequest(RequestType type, String address, BleCharacteristic command, String cUuid, int priority) {
        this.type = type;
        this.address = address;
        this.command = command;
        this.characteristicUuid = cUuid;
        this.priority = priority;
    }




    public void setClient(AbstractClientBle client) {
        this.client = client;
    }

    public AbstractClientBle getClient() {
        return client;
    }

    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }

    /**
     * The order matters, because AbstractClientBle sends the ordinal as the REASON extra.
     */
    public enum FailReason {
        START_FAILED, TIMEOUT, RESULT_FAILED
    }


    /**
     * This request's address must be non-null, since it is dereferenced; a null address on the
     * other request simply compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (! (o instanceof BleRequest)) {
            return false;
        }
        BleRequest oRnbRequest = (BleRequest) o;
        return type == oRnbRequest.type
                && address.equals(oRnbRequest.address);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
