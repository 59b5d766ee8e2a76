/*
 * Opens an OLE2 compound document held in memory and extracts its text. The constructor checks the
 * magic bytes and reads the whole stream into one ByteBuffer sized from the header's FAT count. It
 * then fills an OleFileSystem in order: FAT blocks listed in the header, further FAT blocks found
 * through extension blocks, the property table, and the mini-store allocation blocks. The input
 * stream is closed before any of that parsing starts. extractText walks the OleDocument built from
 * the root directory, and close releases it.
 */
package office.ole;

import app.http.ImeHelper;

import office.doc.DocumentCore;
import office.doc.OleDocument;

import office.fs.OleFileSystem;
import office.fs.PinyinCandidate;
import office.fs.ScoredCandidate;

import office.fs.common.BlockSize;

import office.fs.data.ByteArrayBlockStore;

import office.fs.property.PropertyTable;
import office.fs.property.RootProperty;

import office.fs.storage.BatBlock;
import office.fs.storage.HeaderBlock;

import office.info.EnglishLearningDao;

import office.model.SubdocumentType;

import office.text.TextCollector;

import office.util.PlanPurchaseClick;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

/**
 * Extracts text from an OLE2 document.
 */
public final class OleTextExtractor implements Closeable {
    public final OleDocument document;
    public final boolean loaded;

    public OleTextExtractor(final ByteArrayInputStream inp) throws IOException {
        int flags = DocumentCore.flags;
        PinyinCandidate type = PinyinCandidate.OLE2;
        PinyinCandidate ft;
        InputStream str = inp;
        // The magic-byte check below requires a stream that supports mark(int), which a
        // BufferedInputStream provides.
        if (!inp.markSupported()) {
            str = new BufferedInputStream(inp);
        }

        if (!str.markSupported()) {
            throw new IOException("getFileMagic() only operates on streams which support mark(int)");
        }

        // The first 44 bytes decide the file type, and any type other than OLE2 is rejected with
        // the detected type in the message.
        byte[] headerBytes = PlanPurchaseClick.peekFirstBytes(str, 44);

        ft = PinyinCandidate.fromBytes(headerBytes);
        if (ft != type) {
            throw new IllegalArgumentException("The document is really a " + ft + " file");
        }

        OleFileSystem fileSystem = new OleFileSystem(false);
        HeaderBlock header;
        BlockSize bigBlockSize;

        boolean success = false;
        try (ReadableByteChannel channel = Channels.newChannel(str)) {

            // Detect if trying to read a >2gb file that wouldn't fit in a single ByteBuffer
            final int MAX_SIZE_FOR_BYTE_BUFFER = 250_000_000;

            // The header is read as a fixed 512-byte block first, because its FAT count and block
            // size decide how much of the stream to read next.
            ByteBuffer headerBuffer = ByteBuffer.allocate(512);
            PlanPurchaseClick.readFully(channel, headerBuffer);
            header = new HeaderBlock(headerBuffer);
            bigBlockSize = header.bigBlockSize;
            fileSystem.header = header;

            int startBat = header.batCount;
            int maxBlocks = 65535;

            // The FAT count must lie in 1..65535, so zero, negative and larger counts fail before
            // any size arithmetic.
            if (startBat <= 0) {
                throw new IOException(
                        "Illegal block count; minimum count is 1, got "
                                + startBat
                                + " instead");
            }
            if (startBat > maxBlocks) {
                throw new IOException(
                        "Block count "
                                + startBat
                                + " is too high. POI maximum is "
                                + maxBlocks
                                + ".");
            }

            // Each FAT block holds size/4 int entries that each map one block, plus one block for
            // the header, all computed in long so the product cannot overflow. With 512-byte
            // blocks and a count of 1 this gives (1*128+1)*512 = 66,048 bytes. With 4096-byte
            // blocks and a count of 65535 it gives 274,873,716,736, which fails the check below.
            long size =
                    ((long) header.batCount * (bigBlockSize.size / 4) + 1L) * bigBlockSize.size;

            if (size > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(
                        "Unable read a >2gb file via an InputStream");
            }

            PlanPurchaseClick.checkAllocation(MAX_SIZE_FOR_BYTE_BUFFER, size);

            ByteBuffer data = ByteBuffer.allocate((int) size);

            // Copy the header block into place
            headerBuffer.position(0);
            // Copying the header first means data holds the stream from its first byte onward.
            data.put(headerBuffer);
            // Now read the rest of it
            data.position(headerBuffer.capacity());
            // data.position() after this read, not the buffer's capacity, is what the block store
            // receives as its length.
            PlanPurchaseClick.readFully(channel, data);
            success = true;

            // Turn it into a block buffer, and get going
            fileSystem.data = new ByteArrayBlockStore(data.position(), data.array());
        } finally {
            try {
                str.close();
            } catch (IOException e) {
                // A close failure after a complete read becomes an IllegalStateException. If the
                // read itself failed, the close error is only logged, so the original exception
                // keeps propagating.
                if (success) {
                    throw new IllegalStateException(e);
                }
                OleFileSystem.LOGGER
                        .atError()
                        .withThrowable(e)
                        .log("can't close input stream");
            }
        }

        fileSystem.bigBlockSize = bigBlockSize;

        // Get the sectors we care about, in turn
        ImeHelper loopDetector = fileSystem.getChainLoopDetector();
        // Read in the FATs
        int[] range = header.getBatArray();
        // Each FAT block index from the header is registered with the loop detector before its
        // block is read.
        for (int i = 0; i < range.length; i++) {
            int entry2 = range[i];
            loopDetector.markLoopBlock(entry2);
            ByteBuffer data2 = fileSystem.getBlockAt(entry2);
            BatBlock fat = BatBlock.create(fileSystem.bigBlockSize, data2);
            fileSystem.batBlocks.add(fat);
        }

        // Chain the rest of the FATs
        int remainingFats = header.batCount - header.getBatArray().length;
        int entry = header.xbatStart;
        // In each extension block the last entry (index size/4 - 1) gives the next extension
        // block, and the entries before it list further FAT blocks. With 512-byte blocks that is
        // 127 FAT indexes plus one link.
        for (int fatCount = 0; fatCount < header.xbatCount; fatCount++) {
            loopDetector.markLoopBlock(entry);
            ByteBuffer data2 = fileSystem.getBlockAt(entry);
            BatBlock fat = BatBlock.create(fileSystem.bigBlockSize, data2);
            entry = fat.getValueAt(fileSystem.bigBlockSize.size / 4 - 1);
            // And add it to the chain
            fileSystem.xbatBlocks.add(fat);

            // The extension block also lists further FATs
            int limit = Math.min(remainingFats, fileSystem.bigBlockSize.size / 4 - 1);
            for (int j = 0; j < limit; j++) {
                int fatAt = fat.getValueAt(j);
                if (fatAt == -1 || fatAt == -2) {
                    break;
                }
                loopDetector.markLoopBlock(fatAt);
                ByteBuffer fatData = fileSystem.getBlockAt(fatAt);
                fileSystem.batBlocks.add(BatBlock.create(fileSystem.bigBlockSize, fatData));
            }
            // This subtracts the full limit even when an end marker cut the scan short.
            remainingFats -= limit;
        }

        // The property table is built after batBlocks is complete and receives the file system
        // itself.
        fileSystem.propertyTable =
                new PropertyTable(
                        header,
                        fileSystem);

        RootProperty properties = fileSystem.propertyTable.getRoot();

        // The same list object is passed to the mini store and then filled by the loop below.
        ArrayList<BatBlock> bph = new ArrayList<>();
        fileSystem.miniStore =
                new ScoredCandidate(
                        fileSystem, properties, bph, header);
        int propsBlock = header.sbatStart;
        // Follows the chain from sbatStart through getNextBlock, stopping after sbatCount blocks
        // or at a -2 entry, whichever comes first.
        for (int count = 0; count < header.sbatCount && propsBlock != -2; count++) {
            loopDetector.markLoopBlock(propsBlock);
            ByteBuffer data2 = fileSystem.getBlockAt(propsBlock);
            BatBlock dp = BatBlock.create(fileSystem.bigBlockSize, data2);
            bph.add(dp);
            propsBlock = fileSystem.getNextBlock(propsBlock);
        }

        this.document = new OleDocument(fileSystem.getRootDirectory());

        // This flag is set only after every step above has succeeded, and close checks it.
        loaded = true;
    }

    /**
     * Retrieves the textual content of the opened document
     *
     * @return text extracted from the document
     */
    public final String extractText() {
        // Text is gathered in a fixed order: properties 10, 6 and 7, then the main text and the
        // textbox subdocument, then properties 11, 8 and 9. Any property that returns null is
        // skipped.
        final OleDocument extr = document;
        try {
            final TextCollector inf = new TextCollector();

            final EnglishLearningDao si = new EnglishLearningDao(extr);
            if (si.getProperty(10) != null) {
                inf.append(extr, si.getProperty(10));
            }

            if (si.getProperty(6) != null) {
                inf.append(extr, si.getProperty(6));
            }

            if (si.getProperty(7) != null) {
                inf.append(extr, si.getProperty(7));
            }

            inf.appendMainText(extr);
            inf.append(extr, extr.getSubdocument(SubdocumentType.TEXTBOX));

            if (si.getProperty(11) != null) {
                inf.append(extr, si.getProperty(11));
            }

            if (si.getProperty(8) != null) {
                inf.append(extr, si.getProperty(8));
            }

            if (si.getProperty(9) != null) {
                inf.append(extr, si.getProperty(9));
            }

            return inf.getText();
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e1) {
            throw new IllegalStateException(e1);
        }
    }

    @Override
    public final void close() {
        // Does nothing when no document was created.
        if (loaded && document != null) document.close();
    }
}
