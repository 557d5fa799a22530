/*
 * Loads a word list from the bundled asset file and masks every occurrence of each listed word in
 * a string with "***". One instance is created lazily through the holder class. initData must
 * succeed before blockword has any effect; until then, or if the list is empty, the input comes
 * back unchanged.
 */
package com.solvevex.commonLibrary.util.blockWord;

import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.utils.FileUtil;

import java.io.IOException;
import java.util.List;

public class BlockWordManager {

    private static final String TAG = BlockWordManager.class.getSimpleName();
    private static final String KEY_WORD_FILE_PATH = "keyword/shieldwords.txt";
    private List<String> keyWordList;

    private BlockWordManager() {
    }

    public static BlockWordManager getInstance() {
        return BlockWordManagerHoler.BLOCK_WORD_MANAGER;
    }

    private static final class BlockWordManagerHoler {
        private static final BlockWordManager BLOCK_WORD_MANAGER = new BlockWordManager();
    }

    public boolean initData() {
        try {
            // On IOException the method returns false and keeps whatever list was loaded before,
            // possibly none.
            keyWordList = FileUtil.getInputStreamToList(BaseApp.getInstance().getAssets().open(KEY_WORD_FILE_PATH));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 屏蔽敏感词
     */
    public synchronized String blockword(String input) {
        String newStr = input;
        if (keyWordList == null || keyWordList.size() <= 0) {
            return newStr;
        }
        // Words are applied in list order to the text already masked. For the list ["ab", "b"],
        // the input "abc" becomes "***c", and "b" then no longer matches.
        for (String replace : keyWordList) {
            if (newStr.contains(replace)) {
                newStr = newStr.replace(replace, "***");
            }
        }
        return newStr;
    }

}
