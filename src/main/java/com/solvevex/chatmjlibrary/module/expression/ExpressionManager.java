/*
 * Keeps expression (sticker) packs in an in-memory cache keyed by pack id, and turns chat text
 * with bracketed two-character codes into plain text plus matched items. unzipExpression loads the
 * bundled pack from the app assets. getNetworkExperssion reads a remote pack list from ConfigHelp
 * and, for each pack, either reuses files recorded in the local database or downloads the pack's
 * zip from its comma-separated URLs, retrying the next URL on failure. unZip checks the md5,
 * extracts the zip, reads its config.json and records the item list in the database, so later
 * starts skip the download. Every load ends in addCacheData, which replaces the map and list
 * entries and notifies the single UpdateListener.
 */
package com.solvevex.chatmjlibrary.module.expression;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.http.HttpPollingHelp;
import com.solvevex.baseLibrary.utils.EncryptUitls;
import com.solvevex.baseLibrary.utils.FileUtil;
import com.solvevex.baseLibrary.utils.RxUtils;
import com.solvevex.baseLibrary.utils.StringUitls;
import com.solvevex.chatmjlibrary.data.config.BiaoQingConfig;
import com.solvevex.chatmjlibrary.data.database.ChatDataBaseManager;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity;
import com.solvevex.chatmjlibrary.data.entity.ExpressionEntity.ExperssionItem;
import com.solvevex.chatmjlibrary.error.ChatError;
import com.solvevex.commonLibrary.data.LocalDataEntity;
import com.solvevex.commonLibrary.gateway.ConfigHelp;
import com.solvevex.commonLibrary.util.FileManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ExpressionManager {
    private static final String TAG = "ExpressionManager";
    private static final String TEXT_INTERVAL = "/";
    /**
     * Appended to a pack id to form the map key, so id 0 is stored under "0EXPRESSION";
     * addCacheData and findCacheData must build the key the same way.
     */
    private static final String ID__SUFFIX = "EXPRESSION";
    /**
     * Cache name of the bundled pack: unZip appends the key, type and tag suffixes, giving
     * database keys such as "EXPRESSIONMANAGER_KEY", which unzipExpression reads back.
     */
    private static final String LOCAL_EXPRESSION_FILE_NAME_NO_EX = "EXPRESSIONMANAGER";
    private static final String ZIP_CONFIG_NAME = "config.json";
    /**
     * Id under which the bundled asset pack is cached; network packs use their BiaoQingConfig id
     * instead.
     */
    public static final int LOCAL_EXPRESSION_ID = 0;
    /**
     * Lookup by "<id>EXPRESSION"; holds the same entities as expressionEntities, and addCacheData
     * updates both together.
     */
    private Map<String, ExpressionEntity> expressionEntityMap = new HashMap<>();
    /**
     * Cached packs in the order they were last added; a reloaded pack is removed and appended
     * again at the end.
     */
    private List<ExpressionEntity> expressionEntities = new ArrayList<>();

    /**
     * Only one listener is kept; setUpdateListener replaces it, and addCacheData calls it after
     * every cache change.
     */
    private UpdateListener updateListener;

    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Pack types: the bundled pack is SMALL, network packs take the type from their config, and
     * matchSolvevexEmoji searches only SMALL (2) packs.
     */
    public interface ExpressionType {
        int BIG = 1;
        int SMALL = 2;
        int GIF = 3;
    }

    /**
     * Suffixes added to a cache name to form the database key, type and tag of a stored item list;
     * network packs use their id as the cache name, e.g. "7_KEY" and "7_TYPE".
     */
    private interface Config {
        String KEY_SUFFIX = "_KEY";
        String TYPE_SUFFIX = "_TYPE";
        String TAG_SUFFIX = "_TAG";

        interface LocalKey {
            String EXPRESSIONMANAGER = KEY_SUFFIX;
            String NETWORK_EXPRESSIONMANAGER = "NETWORK_" + LOCAL_EXPRESSION_FILE_NAME_NO_EX + KEY_SUFFIX;
        }

        interface LocalType {
            String EXPRESSIONMANAGER = LOCAL_EXPRESSION_FILE_NAME_NO_EX + TYPE_SUFFIX;
            String NETWORK_EXPRESSIONMANAGER = "NETWORK_" + LOCAL_EXPRESSION_FILE_NAME_NO_EX + TYPE_SUFFIX;
        }

        interface LocalTag {
            String EXPRESSIONMANAGER = LOCAL_EXPRESSION_FILE_NAME_NO_EX + TAG_SUFFIX;
            String NETWORK_EXPRESSIONMANAGER = "NETWORK_" + LOCAL_EXPRESSION_FILE_NAME_NO_EX + TAG_SUFFIX;
        }
    }


    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once even across threads.
     */
    private static final class ExpressionManagerHoler {
        private static final ExpressionManager EXPRESSION_MANAGER = new ExpressionManager();
    }

    public static ExpressionManager getInstance() {
        return ExpressionManagerHoler.EXPRESSION_MANAGER;
    }

    private ExpressionManager() {

    }

    /**
     * Returns the live internal list, not a copy, so callers see later additions and replacements.
     */
    public List<ExpressionEntity> getExpressionEntities() {
        return expressionEntities;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }


    /**
     * Builds the text form that findBigExpressionForStr parses, e.g. type 3 and name "smile" give
     * "3/smile".
     */
    public String getBigExpressionTextStr(int type, String name) {
        return type + TEXT_INTERVAL + name;
    }

    /**
     * The text must split on "/" into exactly two parts with a numeric first part; that number is
     * then used as a pack id for findTextExpressio. "3/smile" looks up "smile" in pack 3, while a
     * name containing "/" yields three parts and returns null.
     */
    public ExperssionItem findBigExpressionForStr(String expressionText) {
        String[] params = expressionText.split(TEXT_INTERVAL);
        if (params.length != 2) return null;
        String type = params[0];
        String faceName = params[1];
        if (StringUitls.isInteger(type)) {
            int faceType = Integer.parseInt(type);
            return findTextExpressio(faceType, faceName);
        }
        return null;
    }


    /**
     * Checks every cached pack of the given type, in HashMap order, and returns the first item
     * with the given name; if several packs of that type share a name, which one wins is not
     * fixed.
     */
    public ExperssionItem findTextExpressioForType(int expressionType, String name) {
        if (TextUtils.isEmpty(name)) return null;
        Set<String> keySets = expressionEntityMap.keySet();
        for (String key : keySets) {
            ExpressionEntity expressionEntity = expressionEntityMap.get(key);
            if (expressionEntity == null) continue;
            if (expressionEntity.getType() != expressionType) continue;
            ExperssionItem experssionItem = findTextExpressio(expressionEntity.getId(), name);
            if (experssionItem != null) return experssionItem;
        }
        return null;
    }

    /**
     * Linear scan of one pack's items for an exact name match; returns null for an empty name, an
     * uncached id or a pack without items.
     */
    public ExperssionItem findTextExpressio(int id, String name) {
        if (TextUtils.isEmpty(name)) return null;
        ExpressionEntity expressionEntity = findCacheData(id);
        if (expressionEntity == null) return null;
        List<ExperssionItem> experssionItems = expressionEntity.getExperssionItems();
        if (experssionItems == null) return null;
        for (int i = 0, size = experssionItems.size(); i < size; i++) {
            ExperssionItem experssionItem = experssionItems.get(i);
            if (experssionItem.getName().equals(name)) {
                return experssionItem;
            }
        }
        return null;
    }


    /**
     * A database record lists the bundled pack's extracted files. If every listed file still
     * exists, the list is cached as pack 0 without extraction. If any is missing, the listed files
     * and the record are deleted and the asset is extracted again. With no record, the asset is
     * extracted directly. A record whose JSON is empty leaves the cache untouched.
     */
    public void unzipExpression() throws IOException {
        List<LocalDataEntity> localDataEntities = ChatDataBaseManager.getInstance().localDao()
                .getLocalData(LOCAL_EXPRESSION_FILE_NAME_NO_EX + Config.KEY_SUFFIX, Config.LocalType.EXPRESSIONMANAGER);
        if (localDataEntities.size() > 0) {
            AppLog.i(TAG, "---requestNetExpersion--localData------->", Arrays.toString(localDataEntities.toArray()));
            LocalDataEntity localData = localDataEntities.get(0);
            AppLog.i(TAG, "---requestNetExpersion--localData---1---->", localData.jsonData);
            if (!TextUtils.isEmpty(localData.jsonData)) {
                List<ExperssionItem> experssionItems = new Gson().fromJson(localData.jsonData, new TypeToken<List<ExperssionItem>>() {
                }.getType());
                // All files must exist for reuse; an empty list leaves fileExist true and caches
                // an empty pack.
                boolean fileExist = true;
                for (ExperssionItem experssionItem : experssionItems) {
                    if (!FileUtil.isFileExist(experssionItem.getFilePath())) {
                        fileExist = false;
                    }
                }
                AppLog.i(TAG, "---unzipExpression---->", fileExist);
                if (fileExist) {
                    addCacheData(LOCAL_EXPRESSION_ID, new ExpressionEntity().setId(LOCAL_EXPRESSION_ID).setType(ExpressionType.SMALL).addAllExperssionItem(experssionItems));
                } else {
                    // Old files and the record are removed first, so copyExpression's unZip writes
                    // a fresh record instead of one pointing at partial files.
                    for (ExperssionItem experssionItem : experssionItems) {
                        FileUtil.delete(experssionItem.getFilePath(), true);
                    }
                    ChatDataBaseManager.getInstance().localDao().deleteData(LOCAL_EXPRESSION_FILE_NAME_NO_EX + Config.KEY_SUFFIX, Config.LocalType.EXPRESSIONMANAGER);
                    copyExpression();
                }
            }
        } else {
            copyExpression();
        }
    }

    /**
     * Copies the asset zip to "<expression folder>/expression/expression.zip" and extracts it into
     * that same folder, so the extracted files sit beside the zip.
     */
    private void copyExpression() throws IOException {
        InputStream inputStream = BaseApp.getInstance().getAssets().open("expression" + File.separatorChar + "expression.zip");
        String expressionPath = FileManager.getInstance().getAppExpressionFolderPath() + File.separatorChar + "expression";
        FileUtil.createFolder(expressionPath);
        String targetPath = expressionPath + File.separatorChar + "expression.zip";
        if (FileUtil.copyFile(inputStream, targetPath)) {
            // A null md5 makes unZip skip the checksum comparison, which is applied only to
            // downloaded packs.
            ExpressionEntity expressionEntity = unZip(LOCAL_EXPRESSION_ID, ExpressionType.SMALL, targetPath, null, expressionPath, LOCAL_EXPRESSION_FILE_NAME_NO_EX);
            if (expressionEntity != null) {
                addCacheData(LOCAL_EXPRESSION_ID, expressionEntity);
            }
        }
    }


    /**
     * Replaces any existing entry for the id in both the map and the list before adding the new
     * one, so the two never hold different entities for the same id; the listener then fires once
     * per call.
     */
    private void addCacheData(int id, ExpressionEntity data) {
        ExpressionEntity expressionEntity = expressionEntityMap.get(id + ID__SUFFIX);
        if (expressionEntity != null) {
            expressionEntityMap.remove(id + ID__SUFFIX);
            expressionEntities.remove(expressionEntity);
        }
        expressionEntityMap.put(id + ID__SUFFIX, data);
        expressionEntities.add(data);
        if (updateListener != null) updateListener.onUpdate();
    }

    public ExpressionEntity findCacheData(int id) {
        return expressionEntityMap.get(id + ID__SUFFIX);
    }

    /**
     * The config string is stored as a single database row. When it equals the stored one, it is
     * parsed as is; otherwise the new string is stored before parsing. Both branches process every
     * pack in the current config.
     */
    public void getNetworkExperssion() {
        String config = ConfigHelp.newInstance().getBiaoqingConfigStr();
        if (TextUtils.isEmpty(config)) return;
        List<LocalDataEntity> localDataEntities = ChatDataBaseManager.getInstance().localDao()
                .getLocalData(Config.LocalKey.NETWORK_EXPRESSIONMANAGER, Config.LocalType.NETWORK_EXPRESSIONMANAGER);

        if (localDataEntities.size() > 0) {
            LocalDataEntity localData = localDataEntities.get(0);
            String jsonData = localData.jsonData;
            if (config.equals(localData.jsonData)) {
                getNetJsonData(jsonData);
            } else {
                LocalDataEntity localDataEntity = new LocalDataEntity.Builder().jsonData(config)
                        .cacheKey(Config.LocalKey.NETWORK_EXPRESSIONMANAGER).cacheTag(Config.LocalTag.NETWORK_EXPRESSIONMANAGER)
                        .cacheType(Config.LocalType.NETWORK_EXPRESSIONMANAGER).time(System.currentTimeMillis()).build();
                ChatDataBaseManager.getInstance().localDao().insertAll(localDataEntity);
                getNetJsonData(config);
            }
        } else {
            LocalDataEntity localDataEntity = new LocalDataEntity.Builder().jsonData(config)
                    .cacheKey(Config.LocalKey.NETWORK_EXPRESSIONMANAGER).cacheTag(Config.LocalTag.NETWORK_EXPRESSIONMANAGER)
                    .cacheType(Config.LocalType.NETWORK_EXPRESSIONMANAGER).time(System.currentTimeMillis()).build();
            ChatDataBaseManager.getInstance().localDao().insertAll(localDataEntity);
            getNetJsonData(config);
        }

    }

    /**
     * The try block wraps the whole loop, so a parse failure, or an exception from any one pack,
     * stops the packs after it in the list.
     */
    private void getNetJsonData(String config) {
        try {
            List<BiaoQingConfig> biaoQingConfigs = new Gson().fromJson(config, new TypeToken<List<BiaoQingConfig>>() {
            }.getType());
            for (BiaoQingConfig biaoQingConfig : biaoQingConfigs) {
                requestNetExpersion(biaoQingConfig);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 请求表情
     *
     * @param biaoQingConfig 表情配置文件
     */
    private void requestNetExpersion(BiaoQingConfig biaoQingConfig) {
        // The zip is stored as "<folder>/<md5>.zip" and extracted into "<folder>/<id>", so the md5
        // names the download and the id names both the extraction folder and the database record.
        String netExperssionPath = FileManager.getInstance().getAppExpressionFolderPath();
        String zipFilePath = netExperssionPath + File.separator + biaoQingConfig.getMd5() + ".zip";
        String cacheFileName = String.valueOf(biaoQingConfig.getId());
        String unZipFolderPath = FileManager.getInstance().getAppExpressionFolderPath() + File.separator + cacheFileName;
        // Rejects an md5 value that would place the zip outside the expression folder, for example
        // one containing ".." path segments, before any file is created.
        if (!isInsideFolder(netExperssionPath, zipFilePath)) {
            AppLog.e(TAG, "---requestNetExpersion--invalid md5--->", biaoQingConfig.getMd5());
            return;
        }
        if (!FileUtil.isFileExist(netExperssionPath)) {
            FileUtil.createFolder(netExperssionPath);
        }
        // An empty zip file is created at the target path before the download writes into it.
        if (!FileUtil.isFileExist(zipFilePath)) {
            FileUtil.createFile(netExperssionPath, biaoQingConfig.getMd5() + ".zip");
        }

        // Looks up the item list that unZip recorded for this pack id under "<id>_KEY" and
        // "<id>_TYPE".
        List<LocalDataEntity> localDataEntities = ChatDataBaseManager.getInstance().localDao()
                .getLocalData(cacheFileName + Config.KEY_SUFFIX, cacheFileName + Config.TYPE_SUFFIX);
        AppLog.i(TAG, "---requestNetExpersion--localData------->", Arrays.toString(localDataEntities.toArray()));
        if (localDataEntities.size() > 0) {
            LocalDataEntity localData = localDataEntities.get(0);
            if (!TextUtils.isEmpty(localData.jsonData)) {
                List<ExperssionItem> experssionItems = new Gson().fromJson(localData.jsonData, new TypeToken<List<ExperssionItem>>() {
                }.getType());
                boolean fileExist = true;
                for (ExperssionItem experssionItem : experssionItems) {
                    if (!FileUtil.isFileExist(experssionItem.getFilePath())) {
                        fileExist = false;
                    }
                }
                AppLog.i(TAG, "---requestNetExpersion---fileExist------>", fileExist);
                // If all recorded files exist, the pack is cached from the record and no network
                // request is made.
                if (fileExist) {
                    ExpressionEntity expressionEntity = new ExpressionEntity().setId(biaoQingConfig.getId()).setType(biaoQingConfig.getType()).addAllExperssionItem(experssionItems);
                    addCacheData(biaoQingConfig.getId(), expressionEntity);
                    return;
                } else {
                    // A stale record is deleted, and execution falls through to the download
                    // below.
                    ChatDataBaseManager.getInstance().localDao().deleteData(cacheFileName + Config.KEY_SUFFIX, cacheFileName + Config.TYPE_SUFFIX);
                }

            }
        }
        String url = biaoQingConfig.getUrl();
        String[] urls = url.split(",");
        if (urls.length == 0) return;
        // Each URL gets a "?time=<current millis>" suffix, so every call requests a different URL
        // string.
        for (int i = 0; i < urls.length; i++) {
            urls[i] += "?time=" + System.currentTimeMillis();
        }
        List<String> urlList = Arrays.asList(urls);
        // Arrays.asList is fixed-size, but loadNetBiaoQing removes failed URLs, so a mutable
        // ArrayList copy is passed.
        List<String> loadUrls = new ArrayList<>(urlList);
        loadNetBiaoQing(loadUrls, biaoQingConfig, zipFilePath, unZipFolderPath, cacheFileName);
    }

    /**
     * Hands the remaining URLs to HttpPollingHelp. Each response body is saved and extracted off
     * the callback inside an Observable, and a successful result is cached. On error, the URL of
     * that response is removed and the method calls itself with what is left, until the list is
     * empty.
     */
    private void loadNetBiaoQing(List<String> loadUrls, BiaoQingConfig biaoQingConfig, String zipFilePath, String unZipFolderPath, String cacheFileName) {
        int bigLoadSize = loadUrls.size();
        if (bigLoadSize == 0) return;
        HttpPollingHelp.getInstance().requestSynPollingUrl(loadUrls, new Callback() {
            // A failure reported here leaves the pack uncached, and no retry is started from this
            // callback.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                new Observable<ExpressionEntity>() {

                    @Override
                    protected void subscribeActual(Observer<? super ExpressionEntity> observer) {
                        // The HTTP status is not checked; whatever body arrives is written to the
                        // zip, and a wrong body is then rejected by the md5 comparison in unZip.
                        boolean success = FileUtil.copyFile(response.body().byteStream(), zipFilePath);
                        if (success) {
                            String md5 = biaoQingConfig.getMd5().toLowerCase();
                            AppLog.e(TAG, "--biaoQingConfig--onResponse---11-->", biaoQingConfig.toString());
                            AppLog.e(TAG, "--biaoQingConfig--onResponse---22-->", md5);
                            ExpressionEntity entity = unZip(biaoQingConfig.getId(), biaoQingConfig.getType(), zipFilePath, md5, unZipFolderPath, cacheFileName);
                            if (entity != null) {
                                observer.onNext(entity);
                            } else {
                                observer.onError(new ChatError(-10001));
                            }
                        } else {
                            observer.onError(new ChatError(-10001));
                        }
                        observer.onComplete();
                    }

                }.compose(RxUtils.schedulersTransformer())
                        .subscribe(new Consumer<ExpressionEntity>() {
                            @Override
                            public void accept(ExpressionEntity expressionEntity) throws Exception {
                                // Stores the pack under its config id, replacing any earlier entry
                                // for that id.
                                addCacheData(biaoQingConfig.getId(), expressionEntity);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The failed URL is found by exact string equality with the stored
                                // entries, including the time suffix. If none matches, index stays
                                // -1 and no retry happens. bigLoadSize is the list size taken
                                // before this request.
                                int index = -1;
                                String url = response.request().url().toString();
                                for (int i = 0; i < bigLoadSize; i++) {
                                    String bigUrl = loadUrls.get(i);
                                    if (url.equals(bigUrl)) {
                                        index = i;
                                        break;
                                    }
                                }
                                // Drop the failed url and retry with the remaining ones
                                if (index >= 0) {
                                    loadUrls.remove(index);
                                    loadNetBiaoQing(loadUrls, biaoQingConfig, zipFilePath, unZipFolderPath, cacheFileName);
                                }
                            }
                        });

            }
        });
    }

    /**
     * Returns null when the md5 differs, config.json is missing, or its JSON cannot be parsed.
     * Otherwise it returns an entity with one item per config entry and writes the item list to
     * the database under cacheFileName with the key, type and tag suffixes.
     */
    private ExpressionEntity unZip(int id, int type, String zipFilePath, String md5, String unZipFolderPath, String cacheFileName) {
        String zipFileMD5 = EncryptUitls.getFileMD5String(new File(zipFilePath)).toLowerCase();
        // Both sides are lowercased, so "AB12..." in the config matches a computed "ab12...".
        if (md5 != null && !zipFileMD5.equals(md5)) return null;
        FileUtil.unZip(new File(zipFilePath), unZipFolderPath);
        String configPath = unZipFolderPath + File.separator + ZIP_CONFIG_NAME;
        byte[] buffer = FileUtil.getFileByte(configPath);
        AppLog.e(TAG, "--biaoQingConfig--onResponse--22--->", configPath, FileUtil.isFileExist(configPath));
        AppLog.e(TAG, "--biaoQingConfig--onResponse--333--->", buffer);
        // A missing or unreadable config.json aborts here, after extraction, leaving the extracted
        // files in place.
        if (buffer == null) return null;
        String configJson = new String(buffer);

        List<BiaoqinJsonConfig> biaoqinJsonConfigs = null;
        try {
            biaoqinJsonConfigs = new Gson().fromJson(configJson, new TypeToken<List<BiaoqinJsonConfig>>() {
            }.getType());
        } catch (Throwable throwable) {
            AppLog.e(TAG, new ChatError(throwable).getErrorMessage());
        }
        // A parse failure is only logged, and the null list ends the method here.
        if (biaoqinJsonConfigs == null) return null;
        ExpressionEntity entity = new ExpressionEntity().setType(type).setId(id);
        for (BiaoqinJsonConfig config : biaoqinJsonConfigs) {
            if (config == null) continue;
            String itemFilePath = unZipFolderPath + File.separator + config.getFileName();
            // Entries whose fileName resolves outside the unzip folder are skipped rather than
            // added as items.
            if (!isInsideFolder(unZipFolderPath, itemFilePath)) continue;
            entity.addExperssionItem(new ExperssionItem.Builder()
                    .name(config.getId())
                    .filePath(itemFilePath).type(type)
                    .build());
        }
        // The recorded item list is what unzipExpression and requestNetExpersion check on later
        // starts to skip extraction or download.
        String mJson = new Gson().toJson(entity.getExperssionItems());
        LocalDataEntity localDataEntity = new LocalDataEntity();
        localDataEntity.jsonData = mJson;
        localDataEntity.cacheKey = cacheFileName + Config.KEY_SUFFIX;
        localDataEntity.cacheType = cacheFileName + Config.TYPE_SUFFIX;
        localDataEntity.cacheTag = cacheFileName + Config.TAG_SUFFIX;
        ChatDataBaseManager.getInstance().localDao().insertAll(localDataEntity);
        return entity;
    }

    /**
     * Both paths are canonicalized, so "..", "." and symbolic links are resolved before comparing.
     * Any IOException counts as outside.
     */
    private static boolean isInsideFolder(String folderPath, String filePath) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // Requires the base followed by a separator as the prefix. With base "/x/expr",
            // "/x/expr/a.png" passes, while "/x/expr2/a.png" and "/x/expr/../b.zip" (canonical
            // "/x/b.zip") do not.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * One entry of a pack's config.json, filled by Gson. unZip takes id as the item name and
     * fileName as the path relative to the unzip folder.
     */
    public static final class BiaoqinJsonConfig {
        private String id;
        private String fileName;
        private int type;
        private String text;

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("BiaoqinJsonConfig{");
            sb.append("id='").append(id).append('\'');
            sb.append(", fileName='").append(fileName).append('\'');
            sb.append(", type=").append(type);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Scans the text for '[' followed by a ']' within the next three positions. The two characters
     * right after '[' form the code, whatever the position of the ']', and it is looked up in
     * SMALL packs. On a match the characters up to the ']' are dropped. For "hi[ok]!", if "ok" is
     * found, the text becomes "hi!" with one match at index 2.
     */
    public SolveVexTextData matchSolvevexEmoji(String text) {
        char[] chars = text.toCharArray();
        ArrayList<SolveVexEmoji> solveVexEmojis = new ArrayList<>();
        boolean onlyEmoji;
        StringBuilder textsb = new StringBuilder();
        for (int i = 0, size = chars.length; i < size; i++) {
            char sign = chars[i];
            onlyEmoji = false;
            // At least two characters must follow the '[', so reading chars[i + 1] and chars[i +
            // 2] below stays inside the array.
            if ('[' == sign && size > i + 2) {
                for (int j = i; j < i + 4 && j < size; j++) {
                    if (']' == chars[j]) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int k = i + 1; k < i + 3; k++) stringBuilder.append(chars[k]);
                        ExperssionItem faceBean = findTextExpressioForType(2, stringBuilder.toString());
                        if (faceBean != null) {
                            // Moving i to the ']' makes the loop continue after the bracket, so
                            // the whole code is left out of the text.
                            i = j;
                            onlyEmoji = true;
                            // The index is the current length of the stripped text, i.e. the
                            // position in the output before which the item belongs.
                            solveVexEmojis.add(new SolveVexEmoji.Builder().name(stringBuilder.toString()).expressionEntity(faceBean).index(textsb.length()).build());
                            break;
                        }
                    }
                }
            }
            // Any character not consumed by a match, including a '[' whose code is not found, is
            // copied to the text unchanged.
            if (!onlyEmoji) {
                textsb.append(sign);
            }
        }
        return new SolveVexTextData.Builder().solveVexEmojis(solveVexEmojis).text(textsb.toString()).build();
    }


    /**
     * Result of matchSolvevexEmoji: the text with matched codes removed, plus each match with its
     * insertion position in that text.
     */
    public static final class SolveVexTextData {
        private ArrayList<SolveVexEmoji> solveVexEmojis;
        private String text;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SolveVexTextData{");
            sb.append("solveVexEmojis=").append(solveVexEmojis);
            sb.append(", text='").append(text).append('\'');
            sb.append('}');
            return sb.toString();
        }

        public ArrayList<SolveVexEmoji> getSolveVexEmojis() {
            return solveVexEmojis;
        }

        public void setSolveVexEmojis(ArrayList<SolveVexEmoji> solveVexEmojis) {
            this.solveVexEmojis = solveVexEmojis;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        private SolveVexTextData(Builder builder) {
            solveVexEmojis = builder.solveVexEmojis;
            text = builder.text;
        }


        public static final class Builder {
            private ArrayList<SolveVexEmoji> solveVexEmojis;
            private String text;
            private boolean onlyEmoji;

            public Builder() {
            }

            public Builder solveVexEmojis(ArrayList<SolveVexEmoji> solveVexEmojis) {
                this.solveVexEmojis = solveVexEmojis;
                return this;
            }

            public Builder text(String text) {
                this.text = text;
                return this;
            }


            public SolveVexTextData build() {
                return new SolveVexTextData(this);
            }
        }
    }

    /**
     * Rebuilds the text from matchSolvevexEmoji, inserting replacement at each match index.
     * "hi[ok]!" becomes "hi" + replacement + "!". With no matches the result is an empty string,
     * not the source.
     */
    public String replaceExpression(String replacement, String source) {
        SolveVexTextData solveVexTextData = matchSolvevexEmoji(source);
        StringBuilder mBuffer = new StringBuilder();
        ArrayList<ExpressionManager.SolveVexEmoji> solveVexEmojis = solveVexTextData.getSolveVexEmojis();
        char[] chars = solveVexTextData.getText().toCharArray();
        if (solveVexEmojis.size() > 0) {
            int size = chars.length;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    char charsignx = chars[i];
                    // Every match at this index adds its own replacement, so "[ok][ok]x" puts two
                    // replacements before "x".
                    for (ExpressionManager.SolveVexEmoji entity : solveVexEmojis) {
                        int index = entity.getIndex();
                        if (index < size && index == i) mBuffer.append(replacement);
                    }
                    mBuffer.append(charsignx);
                }

                // Matches that were at the very end of the source have index equal to the stripped
                // length and are appended after the last character.
                for (ExpressionManager.SolveVexEmoji entity : solveVexEmojis) {
                    int index = entity.getIndex();
                    if (index == size) mBuffer.append(replacement);
                }
            } else {
                // If the stripped text is empty, the replacement is added once, however many
                // matches there are.
                mBuffer.append(replacement);
            }
        }
        return String.valueOf(mBuffer);
    }

    /**
     * One matched code: name is the two-character code, index is its position in the stripped
     * text, and expressionEntity holds the matched item.
     */
    public static final class SolveVexEmoji {
        private String name;
        private int index;
        private ExperssionItem expressionEntity;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SolveVexEmoji{");
            sb.append("name='").append(name).append('\'');
            sb.append(", index=").append(index);
            sb.append(", expressionEntity=").append(expressionEntity);
            sb.append('}');
            return sb.toString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public ExperssionItem getExpressionEntity() {
            return expressionEntity;
        }

        public void setExpressionEntity(ExperssionItem expressionEntity) {
            this.expressionEntity = expressionEntity;
        }

        private SolveVexEmoji(Builder builder) {
            name = builder.name;
            index = builder.index;
            expressionEntity = builder.expressionEntity;
        }


        public static final class Builder {
            private String name;
            private int index;
            private ExperssionItem expressionEntity;

            public Builder() {
            }

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder index(int index) {
                this.index = index;
                return this;
            }

            public Builder expressionEntity(ExperssionItem expressionEntity) {
                this.expressionEntity = expressionEntity;
                return this;
            }

            public SolveVexEmoji build() {
                return new SolveVexEmoji(this);
            }
        }
    }
}
