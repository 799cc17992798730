package com.fenvatia.rope.logic.upgrade;

import android.content.Context;

import com.fenvatia.rope.logic.httpmanager.account.AccountHttpService;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.lib.util.ZipUtil;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okio.ByteString;

import org.apache.commons.io.FileUtils;

/**
 * The firmware upgrade's server side: the check for a newer firmware, its download and the report
 * of how the upgrade ended.
 */
public class RopeUpgradeModel extends BaseServiceHolder {

    /**
     * Asks for a firmware newer than the rope's. One offered is downloaded, checked against its MD5
     * and unzipped into files/upgrade/<version>; path then names the zip in that folder, beside the
     * ImgA / ImgB images. Nothing is emitted when the server has nothing newer.
     */
    public Observable<RopeUpgradeBean> checkUpgrade(Context context, LocalDevicesBean device, String deviceName) {
        final int currentVer = Integer.parseInt(device.getVersionCode());
        return getService(AccountHttpService.class)
                .checkUpgradeMessage(currentVer, device.getMac(), deviceName)
                .filter(response -> response.getData() != null && response.getData().getUpdateVer() > currentVer)
                .map(HttpResponse::getData)
                .flatMap(bean -> getService(AccountHttpService.class).downloadWatchpackage(bean.getHexFileUrl())
                        .map(body -> {
                            byte[] bytes = body.bytes();
                            if (!ByteString.of(bytes).md5().hex().equalsIgnoreCase(bean.getFileMD5())) {
                                throw new IOException("upgrade file MD5 mismatch");
                            }
                            File dir = new File(context.getFilesDir(), "upgrade/" + bean.getUpdateVer());
                            File zip = new File(dir, ZipUtil.getFileName(bean.getHexFileUrl()));
                            FileUtils.writeByteArrayToFile(zip, bytes);
                            ZipUtil.unzip(zip.getPath(), dir.getPath());
                            bean.setPath(zip.getPath());
                            return bean;
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reports how an upgrade ended (status 1 success, 0 failure) for the rope as it was before it.
     */
    public Observable<HttpResponse> reportUpgrade(RopeUpgradeBean bean, LocalDevicesBean device, int status) {
        return getService(AccountHttpService.class)
                .reportUpgradeData(bean.getId(), bean.getUpdateVer(), device.getMac(),
                        Integer.parseInt(device.getVersionCode()), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
