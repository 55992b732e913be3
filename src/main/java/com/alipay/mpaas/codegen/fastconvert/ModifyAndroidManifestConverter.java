/*
 * Rewrites an Android project's manifest in place. It finds the manifest under the main project
 * and parses it with dom4j. It then sets the application element's android:name to the
 * LauncherApplication class, merges a list of meta-data entries and a launcher activity into that
 * element, and writes the whole document back. convert drives the sequence: initManifestObjects
 * builds the QNameBean list from the params map through the create methods, and
 * handleModifyElement applies each bean through a ModfiedOrAddedInterceptor bound to one
 * ApplicationRequest. Subclasses can change which entries are merged by overriding
 * initManifestObjects or a single create method, since all of them are protected.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.modify.ApplicationRequest;
import com.alipay.mpaas.codegen.modify.ModfiedOrAddedInterceptor;
import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.alipay.mpaas.codegen.utils.XmlQNameUtils;
import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.MdkEnv;
import com.mpaas.mdk.framework.utils.AndroidPlugins;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class ModifyAndroidManifestConverter implements IConverter {
    /**
     * Keys callers put in params. The create methods below look up the same strings as literals,
     * so changing a constant here does not change which key is read.
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_ROOT_PATH = "rootPath";
    public static final String KEY_BASE64_CODE = "base64Code";
    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_PUSH_PORT = "pushPort";
    public static final String KEY_LOG_GATEWAY = "logGW";
    public static final String KEY_MPAAS_API = "mpaasapi";
    public static final String KEY_ARTC_SERVER = "mrtcserver";
    public static final String KEY_PUSH_GATEWAY = "pushGW";
    public static final String KEY_SYNC_PORT = "syncport";
    public static final String KEY_SYNC_SERVER = "syncserver";
    public static final String KEY_RPC_GATEWAY = "rpcGW";
    public static final String KEY_WORKSPACE_ID = "workspaceId";
    private static final String TAG = ModifyAndroidManifestConverter.class.getName();

    public ModifyAndroidManifestConverter() {
    }

    /**
     * Reads, edits and rewrites the manifest in one pass and returns true once writing finishes. A
     * failure to find, parse or write surfaces as an exception, not a false return. The params map
     * is only read from initManifestObjects onward.
     */
    public boolean convert(Map<String, Object> params, IFastConvertProvider fastConvertProvider) throws Exception {
        String mainProjectPath = fastConvertProvider.mainProject();
        MdkEnv.INSTANCE.getLogger().d(TAG, mainProjectPath);
        File androidManifest = this.findAndroidManifest(mainProjectPath);
        MdkEnv.INSTANCE.getLogger().d(TAG, "convert" + androidManifest.getAbsolutePath());
        // The manifest is decoded as UTF-8 whatever encoding its XML declaration names, because
        // the parser is handed a Reader rather than a byte stream.
        InputStreamReader isr = new InputStreamReader(new FileInputStream(androidManifest), Charsets.UTF_8.displayName());
        SAXReader saxReader = new SAXReader();
        // never resolve external entities or DTDs while parsing the manifest
        saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // After this call the whole document is held in memory, which is what allows the same file
        // to be reopened for writing further down.
        Document dom = saxReader.read(isr);
        Element root = dom.getRootElement();
        // Only the first child named application is taken. root.element returns null when there is
        // none, and modifyApplication would then fail on it.
        Element application = root.element("application");
        // Runs before the meta-data merge, so the android:name override is already on the element
        // by the time the ApplicationRequest is built around it.
        this.modifyApplication(application);
        MdkEnv.INSTANCE.getLogger().d(TAG, "convert modifyApplication");
        this.initManifestObjects(params, new ApplicationRequest(application));
        // Opening the FileOutputStream truncates the manifest, so this must stay after the read;
        // moved earlier, the parser would see an empty file.
        OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(androidManifest), Charsets.UTF_8.displayName());
        OutputFormat outputFormat = new OutputFormat();
        outputFormat.setNewlines(true);
        outputFormat.setNewLineAfterDeclaration(true);
        // Trimming text and turning on indentation reformat the entire manifest, so the saved
        // file's whitespace and layout differ from the input even where no element changed.
        outputFormat.setTrimText(true);
        outputFormat.setIndent(true);
        XMLWriter writer = new XMLWriter(osw, outputFormat);
        try {
            writer.write(dom);
            writer.flush();
        } finally {
            // Closing osw flushes anything still buffered in the OutputStreamWriter and releases
            // the file, even when write throws.
            osw.close();
        }
        MdkEnv.INSTANCE.getLogger().d(TAG, "XMLWriter flush");
        return true;
    }

    /**
     * Builds twenty beans plus the optional artvc one and applies them one at a time in list
     * order, so each entry is merged after the ones before it.
     */
    protected void initManifestObjects(Map<String, Object> params, ApplicationRequest application) {
        ArrayList<QNameBean> bindings = Lists.newArrayList();
        bindings.add(this.createAgentApplication(params));
        bindings.add(this.createAgentActivity(params));
        bindings.add(this.createAgentActivityLayout());
        bindings.add(this.createApi(params));
        bindings.add(this.createMobileGw(params));
        bindings.add(this.createAppkey(params));
        bindings.add(this.createAppSecret());
        bindings.add(this.createPushGw(params));
        bindings.add(this.createPushGwPort(params));
        bindings.add(this.createPushId(params));
        bindings.add(this.createLoggingGw(params));
        bindings.add(this.createLogggingPubkey(params));
        bindings.add(this.createSyncPort(params));
        bindings.add(this.createSyncServer(params));
        bindings.add(this.createWorkSpaceId(params));
        bindings.add(this.createClientSignature());
        bindings.add(this.createAgentCommonServiceLoad());
        bindings.add(this.createAgentMobileGwAppId(params));
        bindings.add(this.createAgentMobileGwRpcVersion(params));
        // The launcher activity is the only bean here with nested children: an intent-filter that
        // holds an action and a category.
        bindings.add(this.createQuinoxLauncherActivity(params));
        // A null here means mrtcserver was missing or empty. Skipping it keeps a null bean out of
        // the list, because the loop below passes every element on.
        QNameBean artvcServerBean = this.createArtvcServerUrl(params);
        if (artvcServerBean != null) {
            bindings.add(artvcServerBean);
        }

        Iterator<QNameBean> iterator = bindings.iterator();

        while (iterator.hasNext()) {
            QNameBean binding = iterator.next();
            // The returned interceptor is discarded; only the effect of handle on application
            // matters here.
            this.handleModifyElement(application, binding);
        }

    }

    /**
     * dom4j's addAttribute replaces the value when the attribute already exists, so any
     * application class name already in the manifest is overwritten.
     */
    protected void modifyApplication(Element application) {
        application.addAttribute(this.createQuinoxLauncher(), "com.alipay.mobile.quinox.LauncherApplication");
    }

    protected QName createQuinoxLauncher() {
        // Pairs the local name name with the namespace returned by
        // XmlQNameUtils.createAndroidNameSpace, giving the qualified attribute key that
        // modifyApplication sets.
        return new QName("name", XmlQNameUtils.createAndroidNameSpace());
    }

    /**
     * Builds an activity bean for LauncherActivity, fixed to portrait and keeping the soft
     * keyboard hidden. Its one intent-filter has MAIN action and LAUNCHER category children, the
     * standard Android marking for the launcher entry. params is not read.
     */
    protected QNameBean createQuinoxLauncherActivity(Map<String, Object> params) {
        HashMap attributes = new HashMap();
        attributes.put("name", "com.alipay.mobile.quinox.LauncherActivity");
        attributes.put("configChanges", "orientation|keyboardHidden|navigation");
        attributes.put("screenOrientation", "portrait");
        attributes.put("windowSoftInputMode", "stateAlwaysHidden");
        QNameBean activityBean = QNameBean.create("activity").setAttributes(QNameBean.createAndroidAttributes(attributes));
        QNameBean intentFilter = QNameBean.create("intent-filter");
        attributes = new HashMap();
        attributes.put("name", "android.intent.action.MAIN");
        HashMap categoryAttributes = new HashMap();
        categoryAttributes.put("name", "android.intent.category.LAUNCHER");
        intentFilter.getSubQNameBean().add(QNameBean.create("action").setAttributes(QNameBean.createAndroidAttributes(attributes)));
        intentFilter.getSubQNameBean().add(QNameBean.create("category").setAttributes(QNameBean.createAndroidAttributes(categoryAttributes)));
        activityBean.getSubQNameBean().add(intentFilter);
        return activityBean;
    }

    /**
     * Each call makes a new interceptor bound to application, attaches one bean and runs handle
     * against that same request. The interceptor is returned, but the callers in this document
     * ignore it.
     */
    protected ModfiedOrAddedInterceptor handleModifyElement(ApplicationRequest application, QNameBean qNameBean) {
        ModfiedOrAddedInterceptor interceptor = (ModfiedOrAddedInterceptor) (new ModfiedOrAddedInterceptor(application)).setQNameBean(qNameBean);
        interceptor.handle(application);
        return interceptor;
    }

    /**
     * The value is packageName with .MockLauncherApplicationAgent appended: com.example.app gives
     * com.example.app.MockLauncherApplicationAgent. A missing key gives
     * null.MockLauncherApplicationAgent through Java string concatenation.
     */
    protected QNameBean createAgentApplication(Map<String, Object> params) {
        String packageName = (String) params.get("packageName");

        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "agent.application");
        metaDataNames.put("value", packageName + ".MockLauncherApplicationAgent");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * Same pattern as createAgentApplication, with the MockLauncherActivityAgent suffix; a missing
     * packageName likewise yields the text null as prefix.
     */
    protected QNameBean createAgentActivity(Map<String, Object> params) {
        String packageName = (String) params.get("packageName");
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "agent.activity");
        metaDataNames.put("value", packageName + ".MockLauncherActivityAgent");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createAgentActivityLayout() {
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "agent.activity.layout");
        metaDataNames.put("value", "init");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createAuthCode(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String authCode = (String) params.get("authCode");
        metaDataNames.put("name", "security_guard_auth_code");
        metaDataNames.put("value", authCode);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * Like most builders here, the value is copied straight from params. A missing key leaves a
     * null value in the attribute map, and createAndroidAttributes decides what becomes of it.
     */
    protected QNameBean createApi(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String api = (String) params.get("mpaasapi");
        metaDataNames.put("name", "mpaasapi");
        metaDataNames.put("value", api);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createMobileGw(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String gwUrl = (String) params.get("rpcGW");
        metaDataNames.put("name", "mobilegw.url");
        metaDataNames.put("value", gwUrl);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createAppkey(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String appkey = (String) params.get("appKey");
        metaDataNames.put("name", "appkey");
        metaDataNames.put("value", appkey);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * Returns null instead of a bean when mrtcserver is absent or an empty string, so every caller
     * must check before adding the result to its list.
     */
    protected QNameBean createArtvcServerUrl(Map<String, Object> params) {
        String artvcServer = (String) params.get("mrtcserver");
        if (artvcServer != null && !artvcServer.equals("")) {
            HashMap metaDataNames = new HashMap();
            metaDataNames.put("name", "artvc_ws_addr");
            metaDataNames.put("value", artvcServer);
            return QNameBean.create("meta-data")
                    .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
        } else {
            return null;
        }
    }

    protected QNameBean createAppSecret() {
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "AppSecret");
        metaDataNames.put("value", "");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createPushGw(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String pushGw = (String) params.get("pushGW");
        metaDataNames.put("name", "rome.push.gw");
        metaDataNames.put("value", pushGw);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createPushGwPort(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String pushPort = (String) params.get("pushPort");
        metaDataNames.put("name", "rome.push.port");
        metaDataNames.put("value", pushPort);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * The value joins appId and workspaceId with a hyphen: appId A1 and workspaceId dev give
     * A1-dev. Either key missing shows up as the text null, for example A1-null.
     */
    protected QNameBean createPushId(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String appId = (String) params.get("appId");
        String workSpaceId = (String) params.get("workspaceId");
        metaDataNames.put("name", "ALIPUSH_APPID");
        metaDataNames.put("value", appId + "-" + workSpaceId);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createLoggingGw(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String loggingGw = (String) params.get("logGW");
        metaDataNames.put("name", "logging.gateway");
        metaDataNames.put("value", loggingGw);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * The value is a fixed literal, not read from params; the params argument is not used.
     */
    protected QNameBean createLogggingPubkey(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "setting.logging.encryption.pubkey");
        metaDataNames.put("value", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpffOiYcozIfgIiaOPWsmfktv7Sl/9Af3mIgYz7vkTXoGq4iMN+t5BLV6KjddVEI/9oLtAYV8qx7FhFrUoi3smcYfX35ETPUiHi1gLizeXKVSRYhIm2kiDF5lGfDgcS7uJZvmKjbdYy/RphnH+WQvQyeEH+4rjYSkdhIRE2W52BwIDAQAB");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createSyncServer(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String syncServer = (String) params.get("syncserver");
        metaDataNames.put("name", "syncserver");
        metaDataNames.put("value", syncServer);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createSyncPort(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String syncport = (String) params.get("syncport");
        metaDataNames.put("name", "syncport");
        metaDataNames.put("value", syncport);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createWorkSpaceId(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String workspaceId = (String) params.get("workspaceId");
        metaDataNames.put("name", "workspaceId");
        metaDataNames.put("value", workspaceId);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createClientSignature() {
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "client_signature");
        metaDataNames.put("value", "");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createAgentCommonServiceLoad() {
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "agent.commonservice.load");
        metaDataNames.put("value", "");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    protected QNameBean createAgentMobileGwAppId(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        String appId = (String) params.get("appId");
        metaDataNames.put("name", "mobilegw.appid");
        metaDataNames.put("value", appId);
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * The version value is fixed, and params is not read.
     */
    protected QNameBean createAgentMobileGwRpcVersion(Map<String, Object> params) {
        HashMap metaDataNames = new HashMap();
        metaDataNames.put("name", "mobilegw.rpcVersion");
        metaDataNames.put("value", "V2");
        return QNameBean.create("meta-data")
                .setAttributes(QNameBean.createAndroidAttributes(metaDataNames));
    }

    /**
     * Delegates the search to AndroidPlugins.findAndroidManifest; convert reads from and writes
     * back to the same File returned here.
     */
    protected File findAndroidManifest(String projectPath) throws IOException {
        return AndroidPlugins.findAndroidManifest(projectPath);
    }
}
