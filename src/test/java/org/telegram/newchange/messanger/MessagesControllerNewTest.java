/*
 * Checks the config layer that MessagesController gets on load: which settings keep stored values
 * and which are set to defaults, lookup by phone number, secret-chat bookkeeping, support-id
 * ranges, link building and the upload size limit. setUp seeds the test app and takes the
 * controller for account 0; a test that changes settings fetches the instance again so the load
 * runs on them.
 */
package org.telegram.newchange.messanger;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.TestApp;
import org.telegram.tgnet.MessengerServer;
import org.telegram.tgnet.TLRPC;

/** The config layer under the host's MessagesController. */
@RunWith(RobolectricTestRunner.class)
public class MessagesControllerNewTest {
    MessagesController mc;

    @Before
    public void setUp() {
        TestApp.seed();
        mc = MessagesController.getInstance(0);
    }

    @Test
    public void loadedConfigGetsDefaultsAndKeepsSetValues() {
        MessengerServer.reset();
        // Stored values for two settings and a MAX_FILE_SIZE of 1 are set before the controller is
        // fetched again, so the assertions show which survive the load.
        MessagesController.getGlobalMainSettings().edit().putInt("maxMessageLength", 777).putInt("callRingTimeout", 5).commit();
        FileLoader.MAX_FILE_SIZE = 1;
        mc = MessagesController.getInstance(0);
        assertEquals(777, mc.maxMessageLength);
        assertEquals(5, mc.callRingTimeout);
        assertEquals(200, mc.maxGroupCount);
        assertEquals(2, mc.secretWebpagePreview);
        assertEquals(4, mc.webFileDatacenterId);
        assertEquals(172800, mc.revokeTimeLimit);
        assertEquals(100, mc.uploadLimit);
        // The upload limit of 100 is turned into bytes as 100 << 20 = 104857600, replacing the 1
        // set above.
        assertEquals(100L << 20, FileLoader.MAX_FILE_SIZE);
        assertEquals("messenger.example/chatwith", mc.getLinkMe());
    }

    @Test
    public void phoneLookupAndSecretChats() {
        assertEquals(Integer.valueOf(TestApp.ME), mc.getUserIdUsePhoneNumber("15550001"));
        // Bob's number gives null because this test never adds Bob to the server.
        assertNull(mc.getUserIdUsePhoneNumber("15550002"));

        TLRPC.User bob = new TLRPC.TL_user();
        bob.id = 2;
        TLRPC.User me = mc.getUser(TestApp.ME);
        // A discarded secret chat with user 2 must not count as enabled, so bob has none until a
        // new chat is started.
        TLRPC.EncryptedChat gone = new TLRPC.TL_encryptedChatDiscarded();
        gone.id = 50;
        gone.user_id = 2;
        gone.access_hash = 1;
        mc.encryptedChats.put(50, gone);
        assertNull(mc.getEnableEncryptedChat(bob));
        AccountInstance.getInstance().getSecretChatHelper().startSecretChat(null, bob);
        AccountInstance.getInstance().getSecretChatHelper().startSecretChat(null, me);
        Integer chat = mc.getEnableEncryptedChat(bob);
        assertEquals(2, mc.encryptedChats.get(chat).user_id);
        // Starting a secret chat with one's own account leaves no enabled chat for it.
        assertNull(mc.getEnableEncryptedChat(me));
        mc.removeEncryptedChatById(chat);
        assertNull(mc.getEnableEncryptedChat(bob));
    }

    @Test
    public void supportIdsAndLinks() {
        // 777000 and 777999 pass while 776999 and 778000 do not, so both ends of that range are
        // inclusive; 333000 and 4298000 pass as well.
        for (int id : new int[]{777000, 777999, 333000, 4298000}) {
            assertTrue(MessagesControllerNew.isSupportId(id));
        }
        for (int id : new int[]{776999, 778000, TestApp.ME}) {
            assertFalse(MessagesControllerNew.isSupportId(id));
        }
        // A null chat gives an empty link instead of throwing.
        assertEquals("", mc.getLink((TLRPC.Chat) null));
        assertEquals("messenger.example/channel", mc.getLink(new TLRPC.Chat()));
    }

    @Test
    public void uploadLimit() throws Exception {
        // A limit of 1 gives MAX_FILE_SIZE 1 << 20 = 1048576 bytes; limitUpload returns true only
        // for a larger file, so exactly 1048576 bytes passes and one byte more is blocked.
        mc.changeUploadLimit(1);
        assertEquals(1L << 20, FileLoader.MAX_FILE_SIZE);
        File file = File.createTempFile("upload", null);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(1L << 20);
            assertFalse(MessagesControllerNew.limitUpload(file.getPath()));
            raf.setLength((1L << 20) + 1);
            assertTrue(MessagesControllerNew.limitUpload(file.getPath()));
        }
        // A limit of 0 falls back to 100 instead of blocking every file.
        mc.changeUploadLimit(0);
        assertEquals(100, mc.uploadLimit);
        assertEquals(100L << 20, FileLoader.MAX_FILE_SIZE);
        assertFalse(MessagesControllerNew.limitUpload(file.getPath()));
        file.delete();
    }
}
