/*
 * Defines eight protobuf-lite message types and their builders. Envelope carries scalars, raw
 * bytes and nested Bundle, TimingInfo and Version messages. Bundle holds repeated strings and
 * repeated Config entries, Payload holds many optional scalars plus repeated TextPair entries, and
 * Packet is parsed on its own. Each message records which fields are present in an int bit set,
 * and getSerializedSize and writeTo emit only those fields, in field-number order. Parsing goes
 * through each static PARSER into a private constructor that loops over wire tags until the input
 * ends. Builders gather values, and buildPartial copies them into a new immutable message, mapping
 * builder bits onto message bits.
 */
package com.baidu.android.pushservice.pull.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnmodifiableLazyStringList;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own; it groups the message classes and the OrBuilder interfaces at the end
 * so that callers reach them as PullProto.Envelope, PullProto.Packet and so on.
 */
public final class PullProto {

    /**
     * Message with nine fields: code (1, uint32), count and offset (2 and 3, int32), tags (4,
     * repeated strings), level (5, uint32), mode (6, int32), items (7, repeated Config), label (8,
     * string) and rank (9, int32). In this file it is embedded as Envelope field 8.
     */
    public static final class Bundle extends GeneratedMessageLite implements BundleOrBuilder {
        /**
         * Static parser shared by Envelope's field-8 decoding and this class's builder stream
         * merge; each call returns a fresh message built by the private stream constructor, and a
         * decode error surfaces as an exception carrying the partly read message.
         */
        public static Parser<Bundle> PARSER = new AbstractParser<Bundle>() {

            public Bundle parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new Bundle(input, extensionRegistryLite);
            }
        };

        /**
         * The single empty Bundle built in the static block below; builders compare against it by
         * identity to skip merges that would change nothing, and Envelope starts its bundle field
         * from it.
         */
        private static final Bundle defaultInstance;

        /**
         * Mutable collector for a Bundle. Scalars are set through setters, while the two lists
         * only grow through mergeFrom. The builder keeps its own bit layout, with room for the
         * list bits, and buildPartial maps that layout back onto the message bits.
         */
        public static final class BundleBuilder extends GeneratedMessageLite.Builder<Bundle, BundleBuilder> implements
                BundleOrBuilder {

            // The builder keeps a bit for each list, so its bits differ from the message bits.
            private static final int BUILDER_LEVEL = 0x00000010;
            private static final int BUILDER_MODE = 0x00000020;
            private static final int BUILDER_LABEL = 0x00000080;
            private static final int BUILDER_RANK = 0x00000100;

            /**
             * Builder layout: code 0x1, count 0x2, offset 0x4, tags 0x8, level 0x10, mode 0x20,
             * items 0x40, label 0x80 and rank 0x100. As a result the tags and items bits sit at
             * the same values the message uses for level and rank.
             */
            private int bitField0_;
            private int code_;
            private int count_;
            private int offset_;
            /**
             * Starts as the shared empty list. ensureTagsIsMutable copies it before the first
             * write, so neither that shared list nor any list handed to a built message is ever
             * changed through the builder.
             */
            private LazyStringList tags_ = LazyStringArrayList.EMPTY;
            private int level_;
            private int mode_;
            /**
             * Copy-on-write list of Config entries with the same ownership rule as tags_: the
             * MASK_ITEMS bit says whether this builder owns the current list.
             */
            private List<Config> items_ = Collections.emptyList();
            /**
             * Holds either a String or the ByteString taken from a parsed message; buildPartial
             * and mergeFrom pass it along as it is, so the builder never decodes or encodes it.
             */
            private Object label_ = "";
            private int rank_;

            /**
             * Private constructor; instances come from newInstance, which the message's newBuilder
             * methods call.
             */
            private BundleBuilder() {
                initBuilder();
            }

            public static BundleBuilder newInstance() {
                return create();
            }

            /**
             * Empty hook called by the constructor; every default comes from the field
             * initializers above.
             */
            private void initBuilder() {
            }

            private static BundleBuilder create() {
                return new BundleBuilder();
            }

            /**
             * Copy-on-write guard. While the tags bit is clear, the current list may be the shared
             * empty list, a built message's unmodifiable view, or a list adopted from another
             * message, so it is copied into a new LazyStringArrayList and the bit is set. Later
             * calls see the bit and write to that copy directly.
             */
            private void ensureTagsIsMutable() {
                if ((bitField0_ & MASK_TAGS) != MASK_TAGS) {
                    tags_ = new LazyStringArrayList(tags_);
                    bitField0_ |= MASK_TAGS;
                }
            }

            /**
             * Same guard for the Config list: the first write after creation, clear, buildPartial
             * or adopting another message's list copies the list into a new ArrayList and sets
             * MASK_ITEMS.
             */
            private void ensureItemsIsMutable() {
                if ((bitField0_ & MASK_ITEMS) != MASK_ITEMS) {
                    items_ = new ArrayList<Config>(items_);
                    bitField0_ |= MASK_ITEMS;
                }
            }

            /**
             * Resets every field to its default and clears its builder bit, list bits included.
             * The next list write therefore starts from a fresh copy rather than the list that a
             * previously built message may still hold.
             */
            @Override
            public BundleBuilder clear() {
                super.clear();
                code_ = 0;
                bitField0_ = (bitField0_ & ~MASK_CODE);
                count_ = 0;
                bitField0_ = (bitField0_ & ~MASK_COUNT);
                offset_ = 0;
                bitField0_ = (bitField0_ & ~MASK_OFFSET);
                tags_ = LazyStringArrayList.EMPTY;
                bitField0_ = (bitField0_ & ~MASK_TAGS);
                level_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_LEVEL);
                mode_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_MODE);
                items_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~MASK_ITEMS);
                label_ = "";
                bitField0_ = (bitField0_ & ~BUILDER_LABEL);
                rank_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_RANK);
                return this;
            }

            /**
             * Clones by building a partial message and merging it into a new builder. buildPartial
             * freezes this builder's lists and clears their bits, so both builders share the
             * frozen lists until one of them writes and makes its own copy.
             */
            @Override
            public BundleBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            /**
             * Lets the base builder find the empty Bundle this builder is tied to.
             */
            @Override
            public Bundle getDefaultInstanceForType() {
                return Bundle.getDefaultInstance();
            }

            /**
             * No Bundle field is required, so the builder reports itself ready in every state.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * The message's isInitialized can only answer true, so this check never throws and
             * build returns the same message buildPartial would.
             */
            @Override
            public Bundle build() {
                Bundle result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Creates the message through the builder constructor and copies every field whether
             * present or not, so an unset field carries its default value. Presence is carried
             * only by the rebuilt bit set, and the message's list fields end up as the builder's
             * frozen or adopted lists.
             */
            public Bundle buildPartial() {
                Bundle result = new Bundle(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                // Code, count and offset use the same bit values in builder and message, so their
                // bits pass through unchanged.
                if ((from_bitField0_ & MASK_CODE) == MASK_CODE) {
                    to_bitField0_ = (to_bitField0_ | MASK_CODE);
                }
                result.code_ = code_;

                if ((from_bitField0_ & MASK_COUNT) == MASK_COUNT) {
                    to_bitField0_ = (to_bitField0_ | MASK_COUNT);
                }
                result.count_ = count_;

                if ((from_bitField0_ & MASK_OFFSET) == MASK_OFFSET) {
                    to_bitField0_ = (to_bitField0_ | MASK_OFFSET);
                }
                result.offset_ = offset_;

                // Freezes a list the builder owns into an unmodifiable view and clears its bit;
                // message and builder then share that view, and the builder's next write copies
                // it. When the bit is already clear, the list is already shared and is handed over
                // as it is.
                if ((bitField0_ & MASK_TAGS) == MASK_TAGS) {
                    tags_ = new UnmodifiableLazyStringList(tags_);
                    bitField0_ = (bitField0_ & ~MASK_TAGS);
                }
                result.tags_ = tags_;

                // Builder bit 0x10 for level becomes message bit 0x08; for example, a builder with
                // only level set (0x10) yields a message whose bit set is 0x08 and whose hasLevel
                // is true.
                if ((from_bitField0_ & BUILDER_LEVEL) == BUILDER_LEVEL) {
                    to_bitField0_ = (to_bitField0_ | MASK_LEVEL);
                }
                result.level_ = level_;

                // Mode moves from builder bit 0x20 to message bit 0x10.
                if ((from_bitField0_ & BUILDER_MODE) == BUILDER_MODE) {
                    to_bitField0_ = (to_bitField0_ | MASK_MODE);
                }
                result.mode_ = mode_;

                // Items follow the same freeze-and-share rule as tags, with MASK_ITEMS as the
                // builder's ownership bit.
                if ((bitField0_ & MASK_ITEMS) == MASK_ITEMS) {
                    items_ = Collections.unmodifiableList(items_);
                    bitField0_ = (bitField0_ & ~MASK_ITEMS);
                }
                result.items_ = items_;

                // Label moves from builder bit 0x80 to message bit 0x20; the stored String or
                // ByteString is passed on as it is.
                if ((from_bitField0_ & BUILDER_LABEL) == BUILDER_LABEL) {
                    to_bitField0_ = (to_bitField0_ | MASK_LABEL);
                }
                result.label_ = label_;

                // Rank moves from builder bit 0x100 to message bit 0x40.
                if ((from_bitField0_ & BUILDER_RANK) == BUILDER_RANK) {
                    to_bitField0_ = (to_bitField0_ | MASK_RANK);
                }
                result.rank_ = rank_;
                // Worked example: builder bits 0x1FF, with all nine fields and both list bits set,
                // give message bits 0x7F. The list bits have no message counterpart, and the four
                // moved bits drop to 0x08, 0x10, 0x20 and 0x40.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Merges field by field. Each present scalar in other overwrites this builder's value,
             * absent ones leave it alone, and lists are appended. The default instance is
             * recognized by identity and returns at once.
             */
            @Override
            public BundleBuilder mergeFrom(Bundle other) {
                Bundle result = other;
                if (result == Bundle.getDefaultInstance()) {
                    return this;
                }
                if (result.hasCode()) {
                    setCode(result.getCode());
                }
                if (result.hasCount()) {
                    setCount(result.getCount());
                }
                if (result.hasOffset()) {
                    setOffset(result.getOffset());
                }
                // Tag merge: an empty builder list is replaced by other's list object itself, with
                // the bit cleared so any later write copies it first. Otherwise the builder list
                // is made mutable and other's entries are appended after its own, so merging
                // other's [a] into [b] gives [b, a].
                if (!result.tags_.isEmpty()) {
                    if (tags_.isEmpty()) {
                        tags_ = result.tags_;
                        bitField0_ = (bitField0_ & ~MASK_TAGS);
                    } else {
                        ensureTagsIsMutable();
                        tags_.addAll(result.tags_);
                    }
                }
                if (result.hasLevel()) {
                    setLevel(result.getLevel());
                }
                if (result.hasMode()) {
                    setMode(result.getMode());
                }
                // Same adopt-or-append rule as tags; Config entries are added by reference, and
                // since messages are not changed after construction the shared entries stay as
                // they were.
                if (!result.items_.isEmpty()) {
                    if (items_.isEmpty()) {
                        items_ = result.items_;
                        bitField0_ = (bitField0_ & ~MASK_ITEMS);
                    } else {
                        ensureItemsIsMutable();
                        items_.addAll(result.items_);
                    }
                }
                if (result.hasLabel()) {
                    // Label is transferred as the stored object rather than through getLabel, so
                    // bytes from a parse stay undecoded and a String stays a String.
                    bitField0_ |= BUILDER_LABEL;
                    label_ = result.label_;
                }
                if (result.hasRank()) {
                    setRank(result.getRank());
                }
                return this;
            }

            /**
             * Parses a whole Bundle from the stream and merges it in. On a decode error the
             * exception carries the partly built message; the finally block merges that partial
             * message before the exception propagates, so fields read before the failure still
             * land in the builder.
             */
            @Override
            public BundleBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Bundle parsedMessage = null;
                try {
                    parsedMessage = Bundle.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Bundle) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Marks code present even when the value is 0, so setCode(0) still writes field 1 (two
             * bytes), whereas a code never set writes nothing.
             */
            public BundleBuilder setCode(int value) {
                bitField0_ |= MASK_CODE;
                code_ = value;

                return this;
            }

            /**
             * Count is encoded as int32, so a negative count such as -1 is sign-extended and costs
             * ten varint bytes plus its one-byte key.
             */
            public BundleBuilder setCount(int value) {
                bitField0_ |= MASK_COUNT;
                count_ = value;

                return this;
            }

            /**
             * Offset is field 3, encoded as int32 with the same ten-byte cost for negative values.
             */
            public BundleBuilder setOffset(int value) {
                bitField0_ |= MASK_OFFSET;
                offset_ = value;

                return this;
            }

            /**
             * Sets builder bit 0x10, not the message's level bit 0x08; buildPartial does the
             * translation.
             */
            public BundleBuilder setLevel(int value) {
                bitField0_ |= BUILDER_LEVEL;
                level_ = value;

                return this;
            }

            /**
             * Sets builder bit 0x20, which buildPartial turns into the message's mode bit 0x10.
             */
            public BundleBuilder setMode(int value) {
                bitField0_ |= BUILDER_MODE;
                mode_ = value;

                return this;
            }

            /**
             * Sets builder bit 0x100, which buildPartial turns into the message's rank bit 0x40.
             */
            public BundleBuilder setRank(int value) {
                bitField0_ |= BUILDER_RANK;
                rank_ = value;

                return this;
            }
        }

        /**
         * Each call returns a new builder of its own; builders share nothing except lists adopted
         * from messages, which are copied before any write.
         */
        public static BundleBuilder newBuilder() {
            return BundleBuilder.newInstance();
        }

        /**
         * Instance form of newBuilder for code that holds a message and needs a blank builder of
         * the same type.
         */
        public BundleBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Starts a builder pre-filled from prototype; scalars are copied, while lists are adopted
         * by reference and copied only on the builder's next write.
         */
        public static BundleBuilder newBuilder(Bundle prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Envelope's stream constructor calls this when field 8 appears a second time, to merge
         * the new Bundle over the one already read.
         */
        public BundleBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Returns the shared empty instance, whose every has method is false and whose lists are
         * empty.
         */
        public static Bundle getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Message presence bits, one per non-list field in field order, from code at 0x01 to rank
         * at 0x40.
         */
        private static final int MASK_CODE = 0x00000001;
        private static final int MASK_COUNT = 0x00000002;
        private static final int MASK_OFFSET = 0x00000004;
        private static final int MASK_LEVEL = 0x00000008;
        private static final int MASK_MODE = 0x00000010;
        private static final int MASK_LABEL = 0x00000020;
        private static final int MASK_RANK = 0x00000040;
        // List bits, used while parsing and in the builder.
        private static final int MASK_TAGS = 0x00000008;
        private static final int MASK_ITEMS = 0x00000040;
        /**
         * -1 means not yet checked and 1 means initialized; no path stores any other value,
         * because Bundle has no required fields.
         */
        private byte cachedIsInitialized = -1;
        /**
         * -1 until getSerializedSize first runs. The cached count is then reused, which is correct
         * only because a message is not changed after its constructor or buildPartial has
         * finished.
         */
        private int cachedSerializedSize = -1;
        /**
         * Message bit set; it is filled during parsing or written once by buildPartial, and read
         * by every has method, getSerializedSize and writeTo.
         */
        private int bitField0_;
        private int code_;
        private int count_;
        private int offset_;
        /**
         * Unmodifiable after construction: the stream constructor wraps a freshly filled list in
         * its finally block, and buildPartial hands over a frozen or shared list.
         */
        private LazyStringList tags_;
        private int level_;
        private int mode_;
        private List<Config> items_;
        /**
         * String or ByteString. Parsing stores the raw bytes, and getLabel and getLabelBytes
         * convert on demand and cache the result back into this field.
         */
        private Object label_;
        private int rank_;

        public Bundle getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * A presence test only: getCode returns 0 both when code is absent and when 0 was sent, so
         * callers that need to tell these apart must check here first.
         */
        public boolean hasCode() {
            return (bitField0_ & MASK_CODE) == MASK_CODE;
        }

        public int getCode() {
            return code_;
        }

        public boolean hasCount() {
            return (bitField0_ & MASK_COUNT) == MASK_COUNT;
        }

        public int getCount() {
            return count_;
        }

        public boolean hasOffset() {
            return (bitField0_ & MASK_OFFSET) == MASK_OFFSET;
        }

        public int getOffset() {
            return offset_;
        }

        /**
         * Returns the internal list itself, not a copy; after construction it is the wrapped list
         * or the shared empty list.
         */
        public List<String> getTagsList() {
            return tags_;
        }

        /**
         * Tests message bit 0x08, although the builder tracks the same field with 0x10.
         */
        public boolean hasLevel() {
            return (bitField0_ & MASK_LEVEL) == MASK_LEVEL;
        }

        public int getLevel() {
            return level_;
        }

        public boolean hasMode() {
            return (bitField0_ & MASK_MODE) == MASK_MODE;
        }

        public int getMode() {
            return mode_;
        }

        /**
         * Returns the internal Config list directly; an absent field 7 gives an empty list rather
         * than null.
         */
        public List<Config> getItemsList() {
            return items_;
        }

        public boolean hasLabel() {
            return (bitField0_ & MASK_LABEL) == MASK_LABEL;
        }

        /**
         * Decodes lazily. A ByteString from parsing is turned into a String, and the String is
         * cached back into label_ only when the bytes are valid UTF-8. Invalid bytes stay stored
         * as bytes, so each call decodes again with replacement characters while getLabelBytes
         * still returns the exact bytes received.
         */
        public String getLabel() {
            Object ref = label_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    label_ = s;
                }
                return s;
            }
        }

        /**
         * Reverse direction: a String label is encoded to UTF-8 once and the ByteString replaces
         * it in label_, so getSerializedSize and writeTo, which both call this, work on the same
         * bytes.
         */
        public ByteString getLabelBytes() {
            if (label_ instanceof ByteString) {
                return (ByteString) label_;
            } else {
                label_ = ByteString.copyFromUtf8((String) label_);
                return (ByteString) label_;
            }
        }

        public boolean hasRank() {
            return (bitField0_ & MASK_RANK) == MASK_RANK;
        }

        public int getRank() {
            return rank_;
        }

        /**
         * Lets the base class and generic code parse Bundles without naming the static field.
         */
        @Override
        public Parser<Bundle> getParserForType() {
            return PARSER;
        }

        /**
         * Bundle has no required fields, so the answer is true in every case; the cache byte only
         * records that the check has run.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * Sums the encoded size of each present field plus every list element, then caches the
         * total. Worked example: code 300 and the single tag "ab" give 1 key byte plus 2 varint
         * bytes for field 1, and 1 key byte plus 1 length byte plus 2 data bytes for the tag, 7 in
         * all.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Field 1 is sized as uint32; a value above 2147483647 arrives as a negative int but
            // still costs only five varint bytes here.
            if ((bitField0_ & MASK_CODE) == MASK_CODE) {
                size += CodedOutputStream.computeUInt32Size(1, code_);
            }
            if ((bitField0_ & MASK_COUNT) == MASK_COUNT) {
                size += CodedOutputStream.computeInt32Size(2, count_);
            }
            if ((bitField0_ & MASK_OFFSET) == MASK_OFFSET) {
                size += CodedOutputStream.computeInt32Size(3, offset_);
            }
            // Tag strings are sized without their key in the loop; getByteString converts any
            // String entry to UTF-8 bytes for the count.
            int dataSize = 0;
            for (int i = 0; i < tags_.size(); i++) {
                dataSize += CodedOutputStream.computeBytesSizeNoTag(tags_.getByteString(i));
            }
            // One byte per element is added for the key, because field 4 with wire type 2 gives
            // 34, a single-byte varint; three tags therefore add exactly three key bytes.
            size += dataSize + getTagsList().size() * 1;
            if ((bitField0_ & MASK_LEVEL) == MASK_LEVEL) {
                size += CodedOutputStream.computeUInt32Size(5, level_);
            }
            if ((bitField0_ & MASK_MODE) == MASK_MODE) {
                size += CodedOutputStream.computeInt32Size(6, mode_);
            }
            // Each Config adds a one-byte key, a length varint and its own cached size; computing
            // it here fills those nested caches before writeTo needs them for the length prefixes.
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(7, items_.get(i));
            }
            if ((bitField0_ & MASK_LABEL) == MASK_LABEL) {
                // Calls getLabelBytes, which may swap a String label for its encoded bytes, so the
                // counted length matches exactly what writeTo emits.
                size += CodedOutputStream.computeBytesSize(8, getLabelBytes());
            }
            if ((bitField0_ & MASK_RANK) == MASK_RANK) {
                size += CodedOutputStream.computeInt32Size(9, rank_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Calls getSerializedSize first so that this message's size and each nested Config's size
         * are cached before writeMessage reads them for length prefixes. Fields go out in field
         * order 1 to 9, the same order in which the size was summed.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_CODE) == MASK_CODE) {
                output.writeUInt32(1, code_);
            }
            if ((bitField0_ & MASK_COUNT) == MASK_COUNT) {
                output.writeInt32(2, count_);
            }
            if ((bitField0_ & MASK_OFFSET) == MASK_OFFSET) {
                output.writeInt32(3, offset_);
            }
            // Every tag is written as its own field-4 entry, empty strings included; repeated
            // fields have no presence bit, so list length alone decides.
            for (int i = 0; i < tags_.size(); i++) {
                output.writeBytes(4, tags_.getByteString(i));
            }
            if ((bitField0_ & MASK_LEVEL) == MASK_LEVEL) {
                output.writeUInt32(5, level_);
            }
            if ((bitField0_ & MASK_MODE) == MASK_MODE) {
                output.writeInt32(6, mode_);
            }
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(7, items_.get(i));
            }
            if ((bitField0_ & MASK_LABEL) == MASK_LABEL) {
                output.writeBytes(8, getLabelBytes());
            }
            if ((bitField0_ & MASK_RANK) == MASK_RANK) {
                output.writeInt32(9, rank_);
            }
        }

        /**
         * Hands Java serialization to the base class's replacement object.
         */
        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Used by buildPartial, which fills every field straight afterwards; the bit set and the
         * caches start at their initial values.
         */
        private Bundle(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves every field null or zero; used only for the default instance, which calls
         * initFields immediately afterwards.
         */
        private Bundle(boolean noInit) {
        }

        /**
         * Sets the non-null defaults. Without it the list and label fields of the default instance
         * would stay null, and getters such as getTagsList or getLabel would hand out or trip over
         * null.
         */
        private void initFields() {
            code_ = 0;
            count_ = 0;
            offset_ = 0;
            tags_ = LazyStringArrayList.EMPTY;
            level_ = 0;
            mode_ = 0;
            items_ = Collections.emptyList();
            label_ = "";
            rank_ = 0;
        }

        static {
            // Builds the single default instance with every presence bit clear, so every has
            // method on it returns false.
            defaultInstance = new Bundle(true);
            defaultInstance.initFields();
        }

        /**
         * Reads one tag after another and stores each known field, setting its presence bit. A
         * scalar field seen twice keeps its last value, while each occurrence of a repeated field
         * appends.
         */
        private Bundle(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            // Local bits that record which lists were freshly allocated during this parse. They
            // reuse the list values 0x08 and 0x40 without clashing with bitField0_, because the
            // two ints are separate.
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {

                while (!done) {
                    // readTag returns 0 once the input is used up, and that value ends the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        // The default branch is written before the numbered cases, but Java
                        // matches case labels by value, so it only receives tags that none of them
                        // match.
                        case 0:
                            done = true;
                            break;
                        // Unknown tags go to parseUnknownField, which skips that field; a false
                        // return, as for an end-group tag, stops parsing instead.
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // A protobuf key is the field number shifted left by three, OR'd with the
                        // wire type, so 8 is field 1 as a varint; the other cases follow the same
                        // rule.
                        case 8:
                            bitField0_ |= MASK_CODE;
                            code_ = input.readUInt32();
                            break;
                        case 16:
                            bitField0_ |= MASK_COUNT;
                            count_ = input.readInt32();
                            break;
                        case 24:
                            bitField0_ |= MASK_OFFSET;
                            offset_ = input.readInt32();
                            break;
                        // Key 34 is field 4 with wire type 2, a length-delimited entry of the
                        // repeated tags.
                        case 34:
                            // The first entry allocates a private list in place of the shared
                            // empty list set by initFields; later entries append, so three field-4
                            // entries yield a list of three.
                            if ((mutable_bitField0_ & MASK_TAGS) != MASK_TAGS) {
                                tags_ = new LazyStringArrayList();
                                mutable_bitField0_ |= MASK_TAGS;
                            }
                            tags_.add(input.readBytes());
                            break;
                        case 40:
                            bitField0_ |= MASK_LEVEL;
                            level_ = input.readUInt32();
                            break;
                        case 48:
                            bitField0_ |= MASK_MODE;
                            mode_ = input.readInt32();
                            break;
                        // Key 58 is field 7 with wire type 2: one length-delimited Config per
                        // occurrence.
                        case 58:
                            if ((mutable_bitField0_ & MASK_ITEMS) != MASK_ITEMS) {
                                items_ = new ArrayList<Config>();
                                mutable_bitField0_ |= MASK_ITEMS;
                            }
                            // Each item is decoded by Config's own PARSER within the length limit
                            // read from the stream.
                            items_.add(input.readMessage(Config.PARSER, extensionRegistryLite));
                            break;
                        // Key 66 is field 8 with wire type 2; the label is kept as raw bytes until
                        // an accessor converts it.
                        case 66:
                            bitField0_ |= MASK_LABEL;
                            label_ = input.readBytes();
                            break;
                        // As the last case it needs no break, because the switch ends right after
                        // it.
                        case 72:
                            bitField0_ |= MASK_RANK;
                            rank_ = input.readInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message to the exception, so callers such as the
                // builder's stream merge can keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Plain I/O failures are rethrown as InvalidProtocolBufferException carrying the
                // same partial message, so callers deal with a single exception type.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message attached to an
                // exception exposes only unmodifiable lists.
                if ((mutable_bitField0_ & MASK_TAGS) == MASK_TAGS) {
                    tags_ = new UnmodifiableLazyStringList(tags_);
                }
                if ((mutable_bitField0_ & MASK_ITEMS) == MASK_ITEMS) {
                    items_ = Collections.unmodifiableList(items_);
                }
                // Final step of every parse, done in the finally block so that it also runs when
                // decoding stops early.
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Six-field message held in Bundle's items: key (1, string), intervalMs (2), retryCount (3),
     * timeoutSeconds (4, uint32), maxSize (5) and limit (6); the numeric fields other than
     * timeoutSeconds are int32. With no lists, builder and message share one bit layout.
     */
    public static final class Config extends GeneratedMessageLite implements ConfigOrBuilder {
        /**
         * Parser used by Bundle's stream constructor for field 7 and by this class's builder
         * stream merge.
         */
        public static Parser<Config> PARSER = new AbstractParser<Config>() {

            public Config parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new Config(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty Config; builder merges stop at once when handed it.
         */
        private static final Config defaultInstance;

        /**
         * Collects Config values; key enters the builder through mergeFrom, and the five numeric
         * fields through their setters.
         */
        public static final class ConfigBuilder extends GeneratedMessageLite.Builder<Config, ConfigBuilder> implements
                ConfigOrBuilder {

            /**
             * Uses the same bit values as the message masks below, so buildPartial carries bits
             * one to one.
             */
            private int bitField0_;
            /**
             * String or ByteString, transferred as the stored object by mergeFrom and
             * buildPartial.
             */
            private Object key_ = "";
            private int intervalMs_;
            private int retryCount_;
            private int timeoutSeconds_;
            private int maxSize_;
            private int limit_;

            /**
             * Private constructor reached through newInstance.
             */
            private ConfigBuilder() {
                initBuilder();
            }

            public static ConfigBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static ConfigBuilder create() {
                return new ConfigBuilder();
            }

            /**
             * Resets all six fields and clears every bit, returning the builder to the empty
             * state.
             */
            @Override
            public ConfigBuilder clear() {
                super.clear();
                key_ = "";
                bitField0_ = (bitField0_ & ~MASK_KEY);
                intervalMs_ = 0;
                bitField0_ = (bitField0_ & ~MASK_INTERVAL_MS);
                retryCount_ = 0;
                bitField0_ = (bitField0_ & ~MASK_RETRY_COUNT);
                timeoutSeconds_ = 0;
                bitField0_ = (bitField0_ & ~MASK_TIMEOUT_SECONDS);
                maxSize_ = 0;
                bitField0_ = (bitField0_ & ~MASK_MAX_SIZE);
                limit_ = 0;
                bitField0_ = (bitField0_ & ~MASK_LIMIT);
                return this;
            }

            /**
             * Copies through a partial message; with no lists involved, the two builders share
             * nothing that can change.
             */
            @Override
            public ConfigBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Config getDefaultInstanceForType() {
                return Config.getDefaultInstance();
            }

            /**
             * Config has no required fields, so the builder answers true in every state.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since Config's isInitialized only ever answers true.
             */
            @Override
            public Config build() {
                Config result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all six values and rebuilds the bit set; because the layouts match, builder
             * bits 0x3F become message bits 0x3F.
             */
            public Config buildPartial() {
                Config result = new Config(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & MASK_KEY) == MASK_KEY) {
                    to_bitField0_ = (to_bitField0_ | MASK_KEY);
                }
                result.key_ = key_;

                if ((from_bitField0_ & MASK_INTERVAL_MS) == MASK_INTERVAL_MS) {
                    to_bitField0_ = (to_bitField0_ | MASK_INTERVAL_MS);
                }
                result.intervalMs_ = intervalMs_;

                if ((from_bitField0_ & MASK_RETRY_COUNT) == MASK_RETRY_COUNT) {
                    to_bitField0_ = (to_bitField0_ | MASK_RETRY_COUNT);
                }
                result.retryCount_ = retryCount_;

                if ((from_bitField0_ & MASK_TIMEOUT_SECONDS) == MASK_TIMEOUT_SECONDS) {
                    to_bitField0_ = (to_bitField0_ | MASK_TIMEOUT_SECONDS);
                }
                result.timeoutSeconds_ = timeoutSeconds_;

                if ((from_bitField0_ & MASK_MAX_SIZE) == MASK_MAX_SIZE) {
                    to_bitField0_ = (to_bitField0_ | MASK_MAX_SIZE);
                }
                result.maxSize_ = maxSize_;

                if ((from_bitField0_ & MASK_LIMIT) == MASK_LIMIT) {
                    to_bitField0_ = (to_bitField0_ | MASK_LIMIT);
                }
                result.limit_ = limit_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present fields of other overwrite, absent ones leave this builder's values in place;
             * the default instance is recognized by identity and returns at once.
             */
            @Override
            public ConfigBuilder mergeFrom(Config other) {
                Config result = other;
                if (result == Config.getDefaultInstance()) {
                    return this;
                }
                if (result.hasKey()) {
                    bitField0_ |= MASK_KEY;
                    key_ = result.key_;
                }
                if (result.hasIntervalMs()) {
                    setIntervalMs(result.getIntervalMs());
                }
                if (result.hasRetryCount()) {
                    setRetryCount(result.getRetryCount());
                }
                if (result.hasTimeoutSeconds()) {
                    setTimeoutSeconds(result.getTimeoutSeconds());
                }
                if (result.hasMaxSize()) {
                    setMaxSize(result.getMaxSize());
                }
                if (result.hasLimit()) {
                    setLimit(result.getLimit());
                }
                return this;
            }

            /**
             * Same pattern as Bundle's builder: a partial message recovered from a decode error is
             * merged in before the exception propagates.
             */
            @Override
            public ConfigBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Config parsedMessage = null;
                try {
                    parsedMessage = Config.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Config) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Setters are declared in a different order from the fields; writeTo always emits
             * fields by number, so call order has no effect on the bytes.
             */
            public ConfigBuilder setIntervalMs(int value) {
                bitField0_ |= MASK_INTERVAL_MS;
                intervalMs_ = value;

                return this;
            }

            /**
             * Limit is field 6, bit 0x20, encoded as int32.
             */
            public ConfigBuilder setLimit(int value) {
                bitField0_ |= MASK_LIMIT;
                limit_ = value;

                return this;
            }

            /**
             * maxSize is field 5, bit 0x10.
             */
            public ConfigBuilder setMaxSize(int value) {
                bitField0_ |= MASK_MAX_SIZE;
                maxSize_ = value;

                return this;
            }

            /**
             * retryCount is field 3, bit 0x04; a negative value costs ten varint bytes on the
             * wire.
             */
            public ConfigBuilder setRetryCount(int value) {
                bitField0_ |= MASK_RETRY_COUNT;
                retryCount_ = value;

                return this;
            }

            /**
             * timeoutSeconds is encoded as uint32, so a negative int is written as its unsigned
             * 32-bit value: -1 becomes 4294967295 in five varint bytes.
             */
            public ConfigBuilder setTimeoutSeconds(int value) {
                bitField0_ |= MASK_TIMEOUT_SECONDS;
                timeoutSeconds_ = value;

                return this;
            }
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static ConfigBuilder newBuilder() {
            return ConfigBuilder.newInstance();
        }

        public ConfigBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Pre-fills a builder from prototype; key keeps whatever form, String or bytes, the
         * prototype stored.
         */
        public static ConfigBuilder newBuilder(Config prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Shortcut for newBuilder(this), used to derive a changed copy.
         */
        public ConfigBuilder toBuilder() {
            return newBuilder(this);
        }

        public static Config getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Presence bits declared out of order; in field order they run key 0x01, intervalMs 0x02,
         * retryCount 0x04, timeoutSeconds 0x08, maxSize 0x10 and limit 0x20.
         */
        private static final int MASK_TIMEOUT_SECONDS = 0x00000008;
        private static final int MASK_INTERVAL_MS = 0x00000002;
        private static final int MASK_RETRY_COUNT = 0x00000004;
        private static final int MASK_LIMIT = 0x00000020;
        private static final int MASK_KEY = 0x00000001;
        private static final int MASK_MAX_SIZE = 0x00000010;
        /**
         * The same caches as in Bundle: -1 means not computed yet, and each is filled on first
         * use.
         */
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        private int bitField0_;
        /**
         * String or ByteString; parsing stores bytes, and the accessors convert and cache.
         */
        private Object key_;
        private int intervalMs_;
        private int retryCount_;
        private int timeoutSeconds_;
        private int maxSize_;
        private int limit_;

        public Config getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasKey() {
            return (bitField0_ & MASK_KEY) == MASK_KEY;
        }

        /**
         * Same lazy decode as Bundle.getLabel: valid UTF-8 is cached as a String, while invalid
         * bytes stay stored so getKeyBytes can return them unchanged.
         */
        public String getKey() {
            Object ref = key_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    key_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a String key once and keeps the bytes, so repeated sizing and writing reuse
         * them.
         */
        public ByteString getKeyBytes() {
            if (key_ instanceof ByteString) {
                return (ByteString) key_;
            } else {
                key_ = ByteString.copyFromUtf8((String) key_);
                return (ByteString) key_;
            }
        }

        /**
         * A presence test only; getIntervalMs returns 0 for an absent field as well.
         */
        public boolean hasIntervalMs() {
            return (bitField0_ & MASK_INTERVAL_MS) == MASK_INTERVAL_MS;
        }

        public int getIntervalMs() {
            return intervalMs_;
        }

        public boolean hasRetryCount() {
            return (bitField0_ & MASK_RETRY_COUNT) == MASK_RETRY_COUNT;
        }

        public int getRetryCount() {
            return retryCount_;
        }

        public boolean hasTimeoutSeconds() {
            return (bitField0_ & MASK_TIMEOUT_SECONDS) == MASK_TIMEOUT_SECONDS;
        }

        public int getTimeoutSeconds() {
            return timeoutSeconds_;
        }

        public boolean hasMaxSize() {
            return (bitField0_ & MASK_MAX_SIZE) == MASK_MAX_SIZE;
        }

        public int getMaxSize() {
            return maxSize_;
        }

        public boolean hasLimit() {
            return (bitField0_ & MASK_LIMIT) == MASK_LIMIT;
        }

        public int getLimit() {
            return limit_;
        }

        /**
         * Exposes the static parser for generic parsing code.
         */
        @Override
        public Parser<Config> getParserForType() {
            return PARSER;
        }

        /**
         * Always true, for the same reason as in Bundle: no required fields.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * Sums the present fields once and caches the total. Example: key "k" and limit 10 cost 3
         * bytes for field 1 (key, length 1, one data byte) plus 2 for field 6 (key and a one-byte
         * varint), 5 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & MASK_KEY) == MASK_KEY) {
                size += CodedOutputStream.computeBytesSize(1, getKeyBytes());
            }
            if ((bitField0_ & MASK_INTERVAL_MS) == MASK_INTERVAL_MS) {
                size += CodedOutputStream.computeInt32Size(2, intervalMs_);
            }
            if ((bitField0_ & MASK_RETRY_COUNT) == MASK_RETRY_COUNT) {
                size += CodedOutputStream.computeInt32Size(3, retryCount_);
            }
            if ((bitField0_ & MASK_TIMEOUT_SECONDS) == MASK_TIMEOUT_SECONDS) {
                size += CodedOutputStream.computeUInt32Size(4, timeoutSeconds_);
            }
            if ((bitField0_ & MASK_MAX_SIZE) == MASK_MAX_SIZE) {
                size += CodedOutputStream.computeInt32Size(5, maxSize_);
            }
            if ((bitField0_ & MASK_LIMIT) == MASK_LIMIT) {
                size += CodedOutputStream.computeInt32Size(6, limit_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Sizes first so that a String key is already encoded, then writes fields 1 to 6 in order,
         * skipping absent ones.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_KEY) == MASK_KEY) {
                output.writeBytes(1, getKeyBytes());
            }
            if ((bitField0_ & MASK_INTERVAL_MS) == MASK_INTERVAL_MS) {
                output.writeInt32(2, intervalMs_);
            }
            if ((bitField0_ & MASK_RETRY_COUNT) == MASK_RETRY_COUNT) {
                output.writeInt32(3, retryCount_);
            }
            if ((bitField0_ & MASK_TIMEOUT_SECONDS) == MASK_TIMEOUT_SECONDS) {
                output.writeUInt32(4, timeoutSeconds_);
            }
            if ((bitField0_ & MASK_MAX_SIZE) == MASK_MAX_SIZE) {
                output.writeInt32(5, maxSize_);
            }
            if ((bitField0_ & MASK_LIMIT) == MASK_LIMIT) {
                output.writeInt32(6, limit_);
            }
        }

        /**
         * Hands Java serialization to the base class's replacement object.
         */
        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Used by buildPartial, which fills every field straight afterwards.
         */
        private Config(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves fields unset; used only for the default instance, which calls initFields
         * afterwards.
         */
        private Config(boolean noInit) {
        }

        /**
         * Gives key a non-null empty String, so getKey on the default instance returns "" rather
         * than failing.
         */
        private void initFields() {
            key_ = "";
            intervalMs_ = 0;
            retryCount_ = 0;
            timeoutSeconds_ = 0;
            maxSize_ = 0;
            limit_ = 0;
        }

        static {
            // Creates the shared empty Config with no presence bits set.
            defaultInstance = new Config(true);
            defaultInstance.initFields();
        }

        /**
         * Parses fields until the end of input; with no lists there is no local allocation bit
         * set, and the finally block only freezes extensions.
         */
        private Config(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            // Loop flag set by end of input or by parseUnknownField refusing a tag.
            boolean done = false;
            try {

                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 10 is field 1 with wire type 2; the key is stored as raw bytes and
                        // decoded only if getKey is called.
                        case 10:
                            bitField0_ |= MASK_KEY;
                            key_ = input.readBytes();
                            break;
                        case 16:
                            bitField0_ |= MASK_INTERVAL_MS;
                            intervalMs_ = input.readInt32();
                            break;
                        case 24:
                            bitField0_ |= MASK_RETRY_COUNT;
                            retryCount_ = input.readInt32();
                            break;
                        // Key 32 is field 4 as a varint, read as uint32 into an int, so values
                        // above 2147483647 appear negative to callers.
                        case 32:
                            bitField0_ |= MASK_TIMEOUT_SECONDS;
                            timeoutSeconds_ = input.readUInt32();
                            break;
                        case 40:
                            bitField0_ |= MASK_MAX_SIZE;
                            maxSize_ = input.readInt32();
                            break;
                        case 48:
                            bitField0_ |= MASK_LIMIT;
                            limit_ = input.readInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial Config to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs whether parsing finished or failed.
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Wide message with 27 fields: strings, ints and longs in fields 1 to 21, repeated TextPair
     * items in field 22, then further scalars in fields 23 to 27; field 9 holds raw bytes. Its
     * string getters return only ByteString, encoding a stored String to UTF-8 on the first call.
     */
    public static final class Payload extends GeneratedMessageLite implements PayloadOrBuilder {
        /**
         * Parser that builds Payloads through the stream constructor; the builder's stream merge
         * uses it too.
         */
        public static Parser<Payload> PARSER = new AbstractParser<Payload>() {

            public Payload parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new Payload(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty Payload; the builder's merge stops at once when handed it.
         */
        private static final Payload defaultInstance;

        /**
         * Collects Payload values. Every scalar and string field has a setter, string and bytes
         * setters reject null with a NullPointerException, and items grow through addItems or
         * mergeFrom.
         */
        public static final class PayloadBuilder extends GeneratedMessageLite.Builder<Payload, PayloadBuilder>
                implements PayloadOrBuilder {

            // The builder keeps a bit for the items list, so the later bits are shifted by one.
            private static final int BUILDER_COUNT_C = 0x00400000;
            private static final int BUILDER_BIG_C = 0x00800000;
            private static final int BUILDER_NAME_G = 0x01000000;
            private static final int BUILDER_CODE_B = 0x02000000;
            private static final int BUILDER_BIG_D = 0x04000000;

            /**
             * Matches the message for bits 0x1 to 0x100000 (fields 1 to 21), uses 0x200000 to mark
             * its own items list, then holds countC, bigC, nameG, codeB and bigD one bit higher
             * than the message, at 0x400000 to 0x4000000.
             */
            private int bitField0_;
            /**
             * The string fields here hold a String from a setter or whatever object mergeFrom
             * copied from a message, String or ByteString.
             */
            private Object title_ = "";
            private int type_;
            private int flagsA_;
            private int flagsB_;
            private Object label_ = "";
            private Object summary_ = "";
            private int countA_;
            private int countB_;
            /**
             * Raw bytes for field 9; no UTF-8 conversion is ever applied to it.
             */
            private ByteString blob_ = ByteString.EMPTY;
            private int rankA_;
            private int rankB_;
            /**
             * bigA, bigB, bigC and bigD are the int64 fields 12, 21, 24 and 27.
             */
            private long bigA_;
            private int smallA_;
            private Object nameA_ = "";
            private Object nameB_ = "";
            private Object nameC_ = "";
            private int codeA_;
            private Object nameD_ = "";
            private Object nameE_ = "";
            private Object nameF_ = "";
            private long bigB_;
            /**
             * Copy-on-write list; MASK_ITEMS says whether the builder owns it.
             */
            private List<TextPair> items_ = Collections.emptyList();
            private int countC_;
            private long bigC_;
            private Object nameG_ = "";
            private int codeB_;
            private long bigD_;

            private PayloadBuilder() {
                initBuilder();
            }

            public static PayloadBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static PayloadBuilder create() {
                return new PayloadBuilder();
            }

            /**
             * Copies the list into a new ArrayList the first time the builder writes after
             * creation, clear, buildPartial or adopting another message's list, then marks it as
             * owned.
             */
            private void ensureItemsIsMutable() {
                if ((bitField0_ & MASK_ITEMS) != MASK_ITEMS) {
                    items_ = new ArrayList<TextPair>(items_);
                    bitField0_ |= MASK_ITEMS;
                }
            }

            /**
             * Resets all 27 fields and their bits; the last five are cleared through the builder's
             * own higher bits, since the message values there belong to other fields in the
             * builder layout.
             */
            @Override
            public PayloadBuilder clear() {
                super.clear();
                title_ = "";
                bitField0_ = (bitField0_ & ~MASK_TITLE);
                type_ = 0;
                bitField0_ = (bitField0_ & ~MASK_TYPE);
                flagsA_ = 0;
                bitField0_ = (bitField0_ & ~MASK_FLAGS_A);
                flagsB_ = 0;
                bitField0_ = (bitField0_ & ~MASK_FLAGS_B);
                label_ = "";
                bitField0_ = (bitField0_ & ~MASK_LABEL);
                summary_ = "";
                bitField0_ = (bitField0_ & ~MASK_SUMMARY);
                countA_ = 0;
                bitField0_ = (bitField0_ & ~MASK_COUNT_A);
                countB_ = 0;
                bitField0_ = (bitField0_ & ~MASK_COUNT_B);
                blob_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~MASK_BLOB);
                rankA_ = 0;
                bitField0_ = (bitField0_ & ~MASK_RANK_A);
                rankB_ = 0;
                bitField0_ = (bitField0_ & ~MASK_RANK_B);
                bigA_ = 0;
                bitField0_ = (bitField0_ & ~MASK_BIG_A);
                smallA_ = 0;
                bitField0_ = (bitField0_ & ~MASK_SMALL_A);
                nameA_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME_A);
                nameB_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME_B);
                nameC_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME_C);
                codeA_ = 0;
                bitField0_ = (bitField0_ & ~MASK_CODE_A);
                nameD_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME_D);
                nameE_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME_E);
                nameF_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME_F);
                bigB_ = 0;
                bitField0_ = (bitField0_ & ~MASK_BIG_B);
                items_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~MASK_ITEMS);
                countC_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_COUNT_C);
                bigC_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_BIG_C);
                nameG_ = "";
                bitField0_ = (bitField0_ & ~BUILDER_NAME_G);
                codeB_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_CODE_B);
                bigD_ = 0;
                bitField0_ = (bitField0_ & ~BUILDER_BIG_D);
                return this;
            }

            /**
             * Copies through a partial message; the frozen items list is shared by both builders
             * until one of them adds to it.
             */
            @Override
            public PayloadBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Payload getDefaultInstanceForType() {
                return Payload.getDefaultInstance();
            }

            /**
             * No required fields, so the builder answers true in every state.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since Payload's isInitialized only ever answers true.
             */
            @Override
            public Payload build() {
                Payload result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Fields 1 to 21 keep their bits, the items list is frozen and shared, and the last
             * five fields translate builder bits into message bits.
             */
            public Payload buildPartial() {
                Payload result = new Payload(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                // Every value is copied even when its bit is clear, so an unset field carries the
                // builder's default.
                if ((from_bitField0_ & MASK_TITLE) == MASK_TITLE) {
                    to_bitField0_ = (to_bitField0_ | MASK_TITLE);
                }
                result.title_ = title_;

                if ((from_bitField0_ & MASK_TYPE) == MASK_TYPE) {
                    to_bitField0_ = (to_bitField0_ | MASK_TYPE);
                }
                result.type_ = type_;

                if ((from_bitField0_ & MASK_FLAGS_A) == MASK_FLAGS_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_FLAGS_A);
                }
                result.flagsA_ = flagsA_;

                if ((from_bitField0_ & MASK_FLAGS_B) == MASK_FLAGS_B) {
                    to_bitField0_ = (to_bitField0_ | MASK_FLAGS_B);
                }
                result.flagsB_ = flagsB_;

                if ((from_bitField0_ & MASK_LABEL) == MASK_LABEL) {
                    to_bitField0_ = (to_bitField0_ | MASK_LABEL);
                }
                result.label_ = label_;

                if ((from_bitField0_ & MASK_SUMMARY) == MASK_SUMMARY) {
                    to_bitField0_ = (to_bitField0_ | MASK_SUMMARY);
                }
                result.summary_ = summary_;

                if ((from_bitField0_ & MASK_COUNT_A) == MASK_COUNT_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_COUNT_A);
                }
                result.countA_ = countA_;

                if ((from_bitField0_ & MASK_COUNT_B) == MASK_COUNT_B) {
                    to_bitField0_ = (to_bitField0_ | MASK_COUNT_B);
                }
                result.countB_ = countB_;

                // Blob shares its bit value between builder and message (0x100), like the other
                // fields below field 22.
                if ((from_bitField0_ & MASK_BLOB) == MASK_BLOB) {
                    to_bitField0_ = (to_bitField0_ | MASK_BLOB);
                }
                result.blob_ = blob_;

                if ((from_bitField0_ & MASK_RANK_A) == MASK_RANK_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_RANK_A);
                }
                result.rankA_ = rankA_;

                if ((from_bitField0_ & MASK_RANK_B) == MASK_RANK_B) {
                    to_bitField0_ = (to_bitField0_ | MASK_RANK_B);
                }
                result.rankB_ = rankB_;

                if ((from_bitField0_ & MASK_BIG_A) == MASK_BIG_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_BIG_A);
                }
                result.bigA_ = bigA_;

                if ((from_bitField0_ & MASK_SMALL_A) == MASK_SMALL_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_SMALL_A);
                }
                result.smallA_ = smallA_;

                if ((from_bitField0_ & MASK_NAME_A) == MASK_NAME_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_A);
                }
                result.nameA_ = nameA_;

                if ((from_bitField0_ & MASK_NAME_B) == MASK_NAME_B) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_B);
                }
                result.nameB_ = nameB_;

                if ((from_bitField0_ & MASK_NAME_C) == MASK_NAME_C) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_C);
                }
                result.nameC_ = nameC_;

                if ((from_bitField0_ & MASK_CODE_A) == MASK_CODE_A) {
                    to_bitField0_ = (to_bitField0_ | MASK_CODE_A);
                }
                result.codeA_ = codeA_;

                if ((from_bitField0_ & MASK_NAME_D) == MASK_NAME_D) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_D);
                }
                result.nameD_ = nameD_;

                if ((from_bitField0_ & MASK_NAME_E) == MASK_NAME_E) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_E);
                }
                result.nameE_ = nameE_;

                if ((from_bitField0_ & MASK_NAME_F) == MASK_NAME_F) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_F);
                }
                result.nameF_ = nameF_;

                if ((from_bitField0_ & MASK_BIG_B) == MASK_BIG_B) {
                    to_bitField0_ = (to_bitField0_ | MASK_BIG_B);
                }
                result.bigB_ = bigB_;

                // Freezes an owned list into an unmodifiable view and clears the bit; the result
                // shares that view, and the next addItems copies it.
                if ((bitField0_ & MASK_ITEMS) == MASK_ITEMS) {
                    items_ = Collections.unmodifiableList(items_);
                    bitField0_ = (bitField0_ & ~MASK_ITEMS);
                }
                result.items_ = items_;

                // Builder bit 0x400000 for countC becomes message bit 0x200000, the value the
                // builder uses for its items list; reading the builder value directly would set
                // the wrong message bit.
                if ((from_bitField0_ & BUILDER_COUNT_C) == BUILDER_COUNT_C) {
                    to_bitField0_ = (to_bitField0_ | MASK_COUNT_C);
                }
                result.countC_ = countC_;

                // bigC moves from builder bit 0x800000 to message bit 0x400000.
                if ((from_bitField0_ & BUILDER_BIG_C) == BUILDER_BIG_C) {
                    to_bitField0_ = (to_bitField0_ | MASK_BIG_C);
                }
                result.bigC_ = bigC_;

                // nameG moves from builder bit 0x1000000 to message bit 0x800000.
                if ((from_bitField0_ & BUILDER_NAME_G) == BUILDER_NAME_G) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME_G);
                }
                result.nameG_ = nameG_;

                // codeB moves from builder bit 0x2000000 to message bit 0x1000000.
                if ((from_bitField0_ & BUILDER_CODE_B) == BUILDER_CODE_B) {
                    to_bitField0_ = (to_bitField0_ | MASK_CODE_B);
                }
                result.codeB_ = codeB_;

                // bigD moves from builder bit 0x4000000 to message bit 0x2000000.
                if ((from_bitField0_ & BUILDER_BIG_D) == BUILDER_BIG_D) {
                    to_bitField0_ = (to_bitField0_ | MASK_BIG_D);
                }
                result.bigD_ = bigD_;
                // Worked example: a builder holding only title (0x1) and bigD (0x4000000) produces
                // message bits 0x2000001.
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present scalars overwrite, strings are copied as stored objects, blob goes through
             * setBlob, and items follow the adopt-or-append rule; the default instance returns at
             * once.
             */
            @Override
            public PayloadBuilder mergeFrom(Payload other) {
                Payload result = other;
                if (result == Payload.getDefaultInstance()) {
                    return this;
                }
                // Title is transferred as the stored object, so bytes from a parse are not decoded
                // here.
                if (result.hasTitle()) {
                    bitField0_ |= MASK_TITLE;
                    title_ = result.title_;
                }
                if (result.hasType()) {
                    setType(result.getType());
                }
                if (result.hasFlagsA()) {
                    setFlagsA(result.getFlagsA());
                }
                if (result.hasFlagsB()) {
                    setFlagsB(result.getFlagsB());
                }
                if (result.hasLabel()) {
                    bitField0_ |= MASK_LABEL;
                    label_ = result.label_;
                }
                if (result.hasSummary()) {
                    bitField0_ |= MASK_SUMMARY;
                    summary_ = result.summary_;
                }
                if (result.hasCountA()) {
                    setCountA(result.getCountA());
                }
                if (result.hasCountB()) {
                    setCountB(result.getCountB());
                }
                // getBlob is non-null for any message, since initFields and parsing both store a
                // ByteString, so setBlob's null check does not fire here.
                if (result.hasBlob()) {
                    setBlob(result.getBlob());
                }
                if (result.hasRankA()) {
                    setRankA(result.getRankA());
                }
                if (result.hasRankB()) {
                    setRankB(result.getRankB());
                }
                if (result.hasBigA()) {
                    setBigA(result.getBigA());
                }
                if (result.hasSmallA()) {
                    setSmallA(result.getSmallA());
                }
                if (result.hasNameA()) {
                    bitField0_ |= MASK_NAME_A;
                    nameA_ = result.nameA_;
                }
                if (result.hasNameB()) {
                    bitField0_ |= MASK_NAME_B;
                    nameB_ = result.nameB_;
                }
                if (result.hasNameC()) {
                    bitField0_ |= MASK_NAME_C;
                    nameC_ = result.nameC_;
                }
                if (result.hasCodeA()) {
                    setCodeA(result.getCodeA());
                }
                if (result.hasNameD()) {
                    bitField0_ |= MASK_NAME_D;
                    nameD_ = result.nameD_;
                }
                if (result.hasNameE()) {
                    bitField0_ |= MASK_NAME_E;
                    nameE_ = result.nameE_;
                }
                if (result.hasNameF()) {
                    bitField0_ |= MASK_NAME_F;
                    nameF_ = result.nameF_;
                }
                if (result.hasBigB()) {
                    setBigB(result.getBigB());
                }
                // With no items of its own, the builder takes other's unmodifiable list and clears
                // its bit, so a later addItems copies it; otherwise other's entries are appended
                // after its own.
                if (!result.items_.isEmpty()) {
                    if (items_.isEmpty()) {
                        items_ = result.items_;
                        bitField0_ = (bitField0_ & ~MASK_ITEMS);
                    } else {
                        ensureItemsIsMutable();
                        items_.addAll(result.items_);
                    }
                }
                // From here on the setters mark the builder's higher bits, not the message masks
                // read by these has methods.
                if (result.hasCountC()) {
                    setCountC(result.getCountC());
                }
                if (result.hasBigC()) {
                    setBigC(result.getBigC());
                }
                // nameG is copied as the stored object and marked with the builder bit 0x1000000,
                // not the message bit.
                if (result.hasNameG()) {
                    bitField0_ |= BUILDER_NAME_G;
                    nameG_ = result.nameG_;
                }
                if (result.hasCodeB()) {
                    setCodeB(result.getCodeB());
                }
                if (result.hasBigD()) {
                    setBigD(result.getBigD());
                }
                return this;
            }

            /**
             * Merges whatever was parsed, even a partial message recovered from a decode error,
             * before the exception propagates.
             */
            @Override
            public PayloadBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Payload parsedMessage = null;
                try {
                    parsedMessage = Payload.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Payload) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Null is rejected before any state changes, so a failed call leaves the builder as it
             * was.
             */
            public PayloadBuilder setTitle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_TITLE;
                title_ = value;

                return this;
            }

            public PayloadBuilder setType(int value) {
                bitField0_ |= MASK_TYPE;
                type_ = value;

                return this;
            }

            public PayloadBuilder setFlagsA(int value) {
                bitField0_ |= MASK_FLAGS_A;
                flagsA_ = value;

                return this;
            }

            public PayloadBuilder setFlagsB(int value) {
                bitField0_ |= MASK_FLAGS_B;
                flagsB_ = value;

                return this;
            }

            /**
             * Stores the String; it is encoded to UTF-8 only when the built message is sized or
             * written, or when getLabel is called.
             */
            public PayloadBuilder setLabel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_LABEL;
                label_ = value;

                return this;
            }

            public PayloadBuilder setSummary(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_SUMMARY;
                summary_ = value;

                return this;
            }

            public PayloadBuilder setCountA(int value) {
                bitField0_ |= MASK_COUNT_A;
                countA_ = value;

                return this;
            }

            public PayloadBuilder setCountB(int value) {
                bitField0_ |= MASK_COUNT_B;
                countB_ = value;

                return this;
            }

            /**
             * Stores the ByteString reference; blob is written as raw field-9 bytes without UTF-8
             * handling.
             */
            public PayloadBuilder setBlob(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_BLOB;
                blob_ = value;

                return this;
            }

            public PayloadBuilder setRankA(int value) {
                bitField0_ |= MASK_RANK_A;
                rankA_ = value;

                return this;
            }

            public PayloadBuilder setRankB(int value) {
                bitField0_ |= MASK_RANK_B;
                rankB_ = value;

                return this;
            }

            /**
             * int64 field 12; negative values take ten varint bytes, so bigA -1 costs 11 bytes
             * with its key.
             */
            public PayloadBuilder setBigA(long value) {
                bitField0_ |= MASK_BIG_A;
                bigA_ = value;

                return this;
            }

            /**
             * smallA is field 13, encoded as int32.
             */
            public PayloadBuilder setSmallA(int value) {
                bitField0_ |= MASK_SMALL_A;
                smallA_ = value;

                return this;
            }

            /**
             * nameA is field 14; its key still fits in one byte (114), while fields 16 and above
             * need two.
             */
            public PayloadBuilder setNameA(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME_A;
                nameA_ = value;

                return this;
            }

            public PayloadBuilder setNameB(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME_B;
                nameB_ = value;

                return this;
            }

            public PayloadBuilder setNameC(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME_C;
                nameC_ = value;

                return this;
            }

            public PayloadBuilder setCodeA(int value) {
                bitField0_ |= MASK_CODE_A;
                codeA_ = value;

                return this;
            }

            public PayloadBuilder setNameD(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME_D;
                nameD_ = value;

                return this;
            }

            public PayloadBuilder setNameE(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME_E;
                nameE_ = value;

                return this;
            }

            public PayloadBuilder setNameF(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME_F;
                nameF_ = value;

                return this;
            }

            /**
             * bigB is the int64 field 21, the last field whose builder bit equals its message bit.
             */
            public PayloadBuilder setBigB(long value) {
                bitField0_ |= MASK_BIG_B;
                bigB_ = value;

                return this;
            }

            /**
             * Rejects null, then makes sure the builder owns the list before appending. After
             * buildPartial the first addItems copies the frozen list, so the built message keeps
             * its old items.
             */
            public PayloadBuilder addItems(TextPair value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureItemsIsMutable();
                items_.add(value);

                return this;
            }

            /**
             * Uses builder bit 0x400000, which buildPartial turns into message bit 0x200000.
             */
            public PayloadBuilder setCountC(int value) {
                bitField0_ |= BUILDER_COUNT_C;
                countC_ = value;

                return this;
            }

            /**
             * Uses builder bit 0x800000 for the int64 field 24.
             */
            public PayloadBuilder setBigC(long value) {
                bitField0_ |= BUILDER_BIG_C;
                bigC_ = value;

                return this;
            }

            /**
             * Null is rejected; stores the String under builder bit 0x1000000 for field 25.
             */
            public PayloadBuilder setNameG(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= BUILDER_NAME_G;
                nameG_ = value;

                return this;
            }

            /**
             * Uses builder bit 0x2000000 for the int32 field 26.
             */
            public PayloadBuilder setCodeB(int value) {
                bitField0_ |= BUILDER_CODE_B;
                codeB_ = value;

                return this;
            }

            /**
             * Uses builder bit 0x4000000, which buildPartial turns into message bit 0x2000000 for
             * field 27.
             */
            public PayloadBuilder setBigD(long value) {
                bitField0_ |= BUILDER_BIG_D;
                bigD_ = value;

                return this;
            }
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static PayloadBuilder newBuilder() {
            return PayloadBuilder.newInstance();
        }

        public PayloadBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Pre-fills a builder from prototype, adopting its items list by reference until the first
         * write.
         */
        public static PayloadBuilder newBuilder(Payload prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public PayloadBuilder toBuilder() {
            return newBuilder(this);
        }

        public static Payload getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Message presence bits declared out of order; sorted, they run from 0x1 for title to
         * 0x2000000 for bigD, one bit for each of the 26 non-list fields in field order.
         */
        private static final int MASK_FLAGS_A = 0x00000004;
        private static final int MASK_NAME_A = 0x00002000;
        private static final int MASK_COUNT_A = 0x00000040;
        private static final int MASK_CODE_A = 0x00010000;
        private static final int MASK_BIG_A = 0x00000800;
        private static final int MASK_COUNT_B = 0x00000080;
        private static final int MASK_BIG_B = 0x00100000;
        private static final int MASK_NAME_F = 0x00080000;
        private static final int MASK_NAME_B = 0x00004000;
        private static final int MASK_TITLE = 0x00000001;
        private static final int MASK_RANK_B = 0x00000400;
        private static final int MASK_TYPE = 0x00000002;
        private static final int MASK_SUMMARY = 0x00000020;
        private static final int MASK_BIG_D = 0x02000000;
        private static final int MASK_CODE_B = 0x01000000;
        private static final int MASK_NAME_E = 0x00040000;
        private static final int MASK_BIG_C = 0x00400000;
        private static final int MASK_NAME_C = 0x00008000;
        private static final int MASK_RANK_A = 0x00000200;
        private static final int MASK_BLOB = 0x00000100;
        private static final int MASK_NAME_G = 0x00800000;
        private static final int MASK_COUNT_C = 0x00200000;
        private static final int MASK_FLAGS_B = 0x00000008;
        private static final int MASK_SMALL_A = 0x00001000;
        /**
         * Label is field 5, so its bit is 0x10.
         */
        private static final int MASK_LABEL = 0x00000010;
        // List bit, used while parsing and in the builder.
        private static final int MASK_ITEMS = 0x00200000;
        /**
         * nameD is field 18 at 0x20000, between codeA (0x10000) and nameE (0x40000).
         */
        private static final int MASK_NAME_D = 0x00020000;
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        /**
         * Filled by parsing or once by buildPartial; read by every has method, the size sum and
         * writeTo.
         */
        private int bitField0_;
        /**
         * String when built from a builder, ByteString after parsing; getTitle replaces a String
         * with its encoded bytes on the first call.
         */
        private Object title_;
        private int type_;
        private int flagsA_;
        private int flagsB_;
        private Object label_;
        private Object summary_;
        private int countA_;
        private int countB_;
        /**
         * Always a ByteString, never a String, so no conversion is needed for field 9.
         */
        private ByteString blob_;
        private int rankA_;
        private int rankB_;
        private long bigA_;
        private int smallA_;
        private Object nameA_;
        private Object nameB_;
        private Object nameC_;
        private int codeA_;
        private Object nameD_;
        private Object nameE_;
        private Object nameF_;
        private long bigB_;
        /**
         * Unmodifiable after construction, or the shared empty list when field 22 never appeared.
         */
        private List<TextPair> items_;
        private int countC_;
        private long bigC_;
        private Object nameG_;
        private int codeB_;
        private long bigD_;

        public Payload getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasTitle() {
            return (bitField0_ & MASK_TITLE) == MASK_TITLE;
        }

        /**
         * There is no String getter: a stored String is encoded once and cached, so every later
         * call returns the same ByteString instance.
         */
        public ByteString getTitle() {
            if (title_ instanceof ByteString) {
                return (ByteString) title_;
            } else {
                title_ = ByteString.copyFromUtf8((String) title_);
                return (ByteString) title_;
            }
        }

        public boolean hasType() {
            return (bitField0_ & MASK_TYPE) == MASK_TYPE;
        }

        public int getType() {
            return type_;
        }

        public boolean hasFlagsA() {
            return (bitField0_ & MASK_FLAGS_A) == MASK_FLAGS_A;
        }

        public int getFlagsA() {
            return flagsA_;
        }

        public boolean hasFlagsB() {
            return (bitField0_ & MASK_FLAGS_B) == MASK_FLAGS_B;
        }

        public int getFlagsB() {
            return flagsB_;
        }

        public boolean hasLabel() {
            return (bitField0_ & MASK_LABEL) == MASK_LABEL;
        }

        /**
         * Returns bytes, not text, with the same one-time encoding as getTitle.
         */
        public ByteString getLabel() {
            if (label_ instanceof ByteString) {
                return (ByteString) label_;
            } else {
                label_ = ByteString.copyFromUtf8((String) label_);
                return (ByteString) label_;
            }
        }

        public boolean hasSummary() {
            return (bitField0_ & MASK_SUMMARY) == MASK_SUMMARY;
        }

        /**
         * Same encode-and-cache rule for field 6.
         */
        public ByteString getSummary() {
            if (summary_ instanceof ByteString) {
                return (ByteString) summary_;
            } else {
                summary_ = ByteString.copyFromUtf8((String) summary_);
                return (ByteString) summary_;
            }
        }

        public boolean hasCountA() {
            return (bitField0_ & MASK_COUNT_A) == MASK_COUNT_A;
        }

        public int getCountA() {
            return countA_;
        }

        public boolean hasCountB() {
            return (bitField0_ & MASK_COUNT_B) == MASK_COUNT_B;
        }

        public int getCountB() {
            return countB_;
        }

        public boolean hasBlob() {
            return (bitField0_ & MASK_BLOB) == MASK_BLOB;
        }

        /**
         * Blob is stored as a ByteString in every case, so it is returned directly.
         */
        public ByteString getBlob() {
            return blob_;
        }

        public boolean hasRankA() {
            return (bitField0_ & MASK_RANK_A) == MASK_RANK_A;
        }

        public int getRankA() {
            return rankA_;
        }

        public boolean hasRankB() {
            return (bitField0_ & MASK_RANK_B) == MASK_RANK_B;
        }

        public int getRankB() {
            return rankB_;
        }

        public boolean hasBigA() {
            return (bitField0_ & MASK_BIG_A) == MASK_BIG_A;
        }

        /**
         * Returns 0 when absent; hasBigA tells this apart from a transmitted 0.
         */
        public long getBigA() {
            return bigA_;
        }

        public boolean hasSmallA() {
            return (bitField0_ & MASK_SMALL_A) == MASK_SMALL_A;
        }

        public int getSmallA() {
            return smallA_;
        }

        public boolean hasNameA() {
            return (bitField0_ & MASK_NAME_A) == MASK_NAME_A;
        }

        public ByteString getNameA() {
            if (nameA_ instanceof ByteString) {
                return (ByteString) nameA_;
            } else {
                nameA_ = ByteString.copyFromUtf8((String) nameA_);
                return (ByteString) nameA_;
            }
        }

        public boolean hasNameB() {
            return (bitField0_ & MASK_NAME_B) == MASK_NAME_B;
        }

        public ByteString getNameB() {
            if (nameB_ instanceof ByteString) {
                return (ByteString) nameB_;
            } else {
                nameB_ = ByteString.copyFromUtf8((String) nameB_);
                return (ByteString) nameB_;
            }
        }

        public boolean hasNameC() {
            return (bitField0_ & MASK_NAME_C) == MASK_NAME_C;
        }

        public ByteString getNameC() {
            if (nameC_ instanceof ByteString) {
                return (ByteString) nameC_;
            } else {
                nameC_ = ByteString.copyFromUtf8((String) nameC_);
                return (ByteString) nameC_;
            }
        }

        public boolean hasCodeA() {
            return (bitField0_ & MASK_CODE_A) == MASK_CODE_A;
        }

        public int getCodeA() {
            return codeA_;
        }

        public boolean hasNameD() {
            return (bitField0_ & MASK_NAME_D) == MASK_NAME_D;
        }

        public ByteString getNameD() {
            if (nameD_ instanceof ByteString) {
                return (ByteString) nameD_;
            } else {
                nameD_ = ByteString.copyFromUtf8((String) nameD_);
                return (ByteString) nameD_;
            }
        }

        public boolean hasNameE() {
            return (bitField0_ & MASK_NAME_E) == MASK_NAME_E;
        }

        public ByteString getNameE() {
            if (nameE_ instanceof ByteString) {
                return (ByteString) nameE_;
            } else {
                nameE_ = ByteString.copyFromUtf8((String) nameE_);
                return (ByteString) nameE_;
            }
        }

        public boolean hasNameF() {
            return (bitField0_ & MASK_NAME_F) == MASK_NAME_F;
        }

        public ByteString getNameF() {
            if (nameF_ instanceof ByteString) {
                return (ByteString) nameF_;
            } else {
                nameF_ = ByteString.copyFromUtf8((String) nameF_);
                return (ByteString) nameF_;
            }
        }

        public boolean hasBigB() {
            return (bitField0_ & MASK_BIG_B) == MASK_BIG_B;
        }

        public long getBigB() {
            return bigB_;
        }

        /**
         * Tests message bit 0x200000, the value that the builder and the parser's local bit set
         * use for the items list.
         */
        public boolean hasCountC() {
            return (bitField0_ & MASK_COUNT_C) == MASK_COUNT_C;
        }

        public int getCountC() {
            return countC_;
        }

        public boolean hasBigC() {
            return (bitField0_ & MASK_BIG_C) == MASK_BIG_C;
        }

        public long getBigC() {
            return bigC_;
        }

        public boolean hasNameG() {
            return (bitField0_ & MASK_NAME_G) == MASK_NAME_G;
        }

        public ByteString getNameG() {
            if (nameG_ instanceof ByteString) {
                return (ByteString) nameG_;
            } else {
                nameG_ = ByteString.copyFromUtf8((String) nameG_);
                return (ByteString) nameG_;
            }
        }

        public boolean hasCodeB() {
            return (bitField0_ & MASK_CODE_B) == MASK_CODE_B;
        }

        public int getCodeB() {
            return codeB_;
        }

        public boolean hasBigD() {
            return (bitField0_ & MASK_BIG_D) == MASK_BIG_D;
        }

        public long getBigD() {
            return bigD_;
        }

        /**
         * Exposes the static parser for generic parsing code.
         */
        @Override
        public Parser<Payload> getParserForType() {
            return PARSER;
        }

        /**
         * Always true: Payload has no required fields.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * Adds each present field in field-number order, with items between fields 21 and 23. Keys
         * of fields 16 and above need two bytes: codeA (field 17) set to 5 costs 2 key bytes plus
         * 1 value byte, 3 in all.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // Calling getTitle here converts a String title to bytes, which writeTo then reuses
            // unchanged.
            if ((bitField0_ & MASK_TITLE) == MASK_TITLE) {
                size += CodedOutputStream.computeBytesSize(1, getTitle());
            }
            if ((bitField0_ & MASK_TYPE) == MASK_TYPE) {
                size += CodedOutputStream.computeInt32Size(2, type_);
            }
            if ((bitField0_ & MASK_FLAGS_A) == MASK_FLAGS_A) {
                size += CodedOutputStream.computeInt32Size(3, flagsA_);
            }
            if ((bitField0_ & MASK_FLAGS_B) == MASK_FLAGS_B) {
                size += CodedOutputStream.computeInt32Size(4, flagsB_);
            }
            if ((bitField0_ & MASK_LABEL) == MASK_LABEL) {
                size += CodedOutputStream.computeBytesSize(5, getLabel());
            }
            if ((bitField0_ & MASK_SUMMARY) == MASK_SUMMARY) {
                size += CodedOutputStream.computeBytesSize(6, getSummary());
            }
            if ((bitField0_ & MASK_COUNT_A) == MASK_COUNT_A) {
                size += CodedOutputStream.computeInt32Size(7, countA_);
            }
            if ((bitField0_ & MASK_COUNT_B) == MASK_COUNT_B) {
                size += CodedOutputStream.computeInt32Size(8, countB_);
            }
            // The blob size is its length varint plus its raw length, plus the key byte.
            if ((bitField0_ & MASK_BLOB) == MASK_BLOB) {
                size += CodedOutputStream.computeBytesSize(9, blob_);
            }
            if ((bitField0_ & MASK_RANK_A) == MASK_RANK_A) {
                size += CodedOutputStream.computeInt32Size(10, rankA_);
            }
            if ((bitField0_ & MASK_RANK_B) == MASK_RANK_B) {
                size += CodedOutputStream.computeInt32Size(11, rankB_);
            }
            if ((bitField0_ & MASK_BIG_A) == MASK_BIG_A) {
                size += CodedOutputStream.computeInt64Size(12, bigA_);
            }
            if ((bitField0_ & MASK_SMALL_A) == MASK_SMALL_A) {
                size += CodedOutputStream.computeInt32Size(13, smallA_);
            }
            // Fields 14 and 15 still have one-byte keys; from nameC (field 16) on, each key costs
            // two.
            if ((bitField0_ & MASK_NAME_A) == MASK_NAME_A) {
                size += CodedOutputStream.computeBytesSize(14, getNameA());
            }
            if ((bitField0_ & MASK_NAME_B) == MASK_NAME_B) {
                size += CodedOutputStream.computeBytesSize(15, getNameB());
            }
            if ((bitField0_ & MASK_NAME_C) == MASK_NAME_C) {
                size += CodedOutputStream.computeBytesSize(16, getNameC());
            }
            if ((bitField0_ & MASK_CODE_A) == MASK_CODE_A) {
                size += CodedOutputStream.computeInt32Size(17, codeA_);
            }
            if ((bitField0_ & MASK_NAME_D) == MASK_NAME_D) {
                size += CodedOutputStream.computeBytesSize(18, getNameD());
            }
            if ((bitField0_ & MASK_NAME_E) == MASK_NAME_E) {
                size += CodedOutputStream.computeBytesSize(19, getNameE());
            }
            if ((bitField0_ & MASK_NAME_F) == MASK_NAME_F) {
                size += CodedOutputStream.computeBytesSize(20, getNameF());
            }
            if ((bitField0_ & MASK_BIG_B) == MASK_BIG_B) {
                size += CodedOutputStream.computeInt64Size(21, bigB_);
            }
            // Each TextPair costs its two-byte field-22 key, a length varint and its own cached
            // size.
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(22, items_.get(i));
            }
            // The message bit is read directly here; the builder's shifted layout plays no part
            // once a message exists.
            if ((bitField0_ & MASK_COUNT_C) == MASK_COUNT_C) {
                size += CodedOutputStream.computeInt32Size(23, countC_);
            }
            if ((bitField0_ & MASK_BIG_C) == MASK_BIG_C) {
                size += CodedOutputStream.computeInt64Size(24, bigC_);
            }
            if ((bitField0_ & MASK_NAME_G) == MASK_NAME_G) {
                size += CodedOutputStream.computeBytesSize(25, getNameG());
            }
            if ((bitField0_ & MASK_CODE_B) == MASK_CODE_B) {
                size += CodedOutputStream.computeInt32Size(26, codeB_);
            }
            if ((bitField0_ & MASK_BIG_D) == MASK_BIG_D) {
                size += CodedOutputStream.computeInt64Size(27, bigD_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Sizes first so strings are already encoded and nested TextPair sizes cached, then writes
         * fields 1 to 27 in order, with items in place of field 22.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_TITLE) == MASK_TITLE) {
                output.writeBytes(1, getTitle());
            }
            if ((bitField0_ & MASK_TYPE) == MASK_TYPE) {
                output.writeInt32(2, type_);
            }
            if ((bitField0_ & MASK_FLAGS_A) == MASK_FLAGS_A) {
                output.writeInt32(3, flagsA_);
            }
            if ((bitField0_ & MASK_FLAGS_B) == MASK_FLAGS_B) {
                output.writeInt32(4, flagsB_);
            }
            if ((bitField0_ & MASK_LABEL) == MASK_LABEL) {
                output.writeBytes(5, getLabel());
            }
            if ((bitField0_ & MASK_SUMMARY) == MASK_SUMMARY) {
                output.writeBytes(6, getSummary());
            }
            if ((bitField0_ & MASK_COUNT_A) == MASK_COUNT_A) {
                output.writeInt32(7, countA_);
            }
            if ((bitField0_ & MASK_COUNT_B) == MASK_COUNT_B) {
                output.writeInt32(8, countB_);
            }
            if ((bitField0_ & MASK_BLOB) == MASK_BLOB) {
                output.writeBytes(9, blob_);
            }
            if ((bitField0_ & MASK_RANK_A) == MASK_RANK_A) {
                output.writeInt32(10, rankA_);
            }
            if ((bitField0_ & MASK_RANK_B) == MASK_RANK_B) {
                output.writeInt32(11, rankB_);
            }
            if ((bitField0_ & MASK_BIG_A) == MASK_BIG_A) {
                output.writeInt64(12, bigA_);
            }
            if ((bitField0_ & MASK_SMALL_A) == MASK_SMALL_A) {
                output.writeInt32(13, smallA_);
            }
            if ((bitField0_ & MASK_NAME_A) == MASK_NAME_A) {
                output.writeBytes(14, getNameA());
            }
            if ((bitField0_ & MASK_NAME_B) == MASK_NAME_B) {
                output.writeBytes(15, getNameB());
            }
            if ((bitField0_ & MASK_NAME_C) == MASK_NAME_C) {
                output.writeBytes(16, getNameC());
            }
            if ((bitField0_ & MASK_CODE_A) == MASK_CODE_A) {
                output.writeInt32(17, codeA_);
            }
            if ((bitField0_ & MASK_NAME_D) == MASK_NAME_D) {
                output.writeBytes(18, getNameD());
            }
            if ((bitField0_ & MASK_NAME_E) == MASK_NAME_E) {
                output.writeBytes(19, getNameE());
            }
            if ((bitField0_ & MASK_NAME_F) == MASK_NAME_F) {
                output.writeBytes(20, getNameF());
            }
            if ((bitField0_ & MASK_BIG_B) == MASK_BIG_B) {
                output.writeInt64(21, bigB_);
            }
            // Items go out between fields 21 and 23, so the output stays in field-number order.
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(22, items_.get(i));
            }
            if ((bitField0_ & MASK_COUNT_C) == MASK_COUNT_C) {
                output.writeInt32(23, countC_);
            }
            if ((bitField0_ & MASK_BIG_C) == MASK_BIG_C) {
                output.writeInt64(24, bigC_);
            }
            if ((bitField0_ & MASK_NAME_G) == MASK_NAME_G) {
                output.writeBytes(25, getNameG());
            }
            if ((bitField0_ & MASK_CODE_B) == MASK_CODE_B) {
                output.writeInt32(26, codeB_);
            }
            if ((bitField0_ & MASK_BIG_D) == MASK_BIG_D) {
                output.writeInt64(27, bigD_);
            }
        }

        /**
         * Hands Java serialization to the base class's replacement object.
         */
        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Used by buildPartial, which sets every field straight afterwards.
         */
        private Payload(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves fields unset; used only for the default instance.
         */
        private Payload(boolean noInit) {
        }

        /**
         * Gives every reference field a non-null default, so the getters on the default instance
         * return empty values rather than null.
         */
        private void initFields() {
            title_ = "";
            type_ = 0;
            flagsA_ = 0;
            flagsB_ = 0;
            label_ = "";
            summary_ = "";
            countA_ = 0;
            countB_ = 0;
            blob_ = ByteString.EMPTY;
            rankA_ = 0;
            rankB_ = 0;
            bigA_ = 0;
            smallA_ = 0;
            nameA_ = "";
            nameB_ = "";
            nameC_ = "";
            codeA_ = 0;
            nameD_ = "";
            nameE_ = "";
            nameF_ = "";
            bigB_ = 0;
            items_ = Collections.emptyList();
            countC_ = 0;
            bigC_ = 0;
            nameG_ = "";
            codeB_ = 0;
            bigD_ = 0;
        }

        static {
            // Creates the shared empty Payload with no presence bits set.
            defaultInstance = new Payload(true);
            defaultInstance.initFields();
        }

        /**
         * Parses all 27 fields; items are collected into a local list that is frozen in the
         * finally block.
         */
        private Payload(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            // Records whether the items list was allocated in this parse; it shares the value
            // 0x200000 with MASK_COUNT_C but lives in a separate int.
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {

                while (!done) {
                    // Returns 0 at the end of input, which stops the loop.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Unknown fields are skipped; parsing stops only if parseUnknownField
                        // reports an end-group tag.
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 10 is field 1 with wire type 2; the title is kept as raw bytes.
                        case 10:
                            bitField0_ |= MASK_TITLE;
                            title_ = input.readBytes();
                            break;
                        case 16:
                            bitField0_ |= MASK_TYPE;
                            type_ = input.readInt32();
                            break;
                        case 24:
                            bitField0_ |= MASK_FLAGS_A;
                            flagsA_ = input.readInt32();
                            break;
                        case 32:
                            bitField0_ |= MASK_FLAGS_B;
                            flagsB_ = input.readInt32();
                            break;
                        case 42:
                            bitField0_ |= MASK_LABEL;
                            label_ = input.readBytes();
                            break;
                        case 50:
                            bitField0_ |= MASK_SUMMARY;
                            summary_ = input.readBytes();
                            break;
                        case 56:
                            bitField0_ |= MASK_COUNT_A;
                            countA_ = input.readInt32();
                            break;
                        case 64:
                            bitField0_ |= MASK_COUNT_B;
                            countB_ = input.readInt32();
                            break;
                        // Key 74 is field 9 with wire type 2, read as a ByteString with no
                        // decoding.
                        case 74:
                            bitField0_ |= MASK_BLOB;
                            blob_ = input.readBytes();
                            break;
                        case 80:
                            bitField0_ |= MASK_RANK_A;
                            rankA_ = input.readInt32();
                            break;
                        case 88:
                            bitField0_ |= MASK_RANK_B;
                            rankB_ = input.readInt32();
                            break;
                        // Key 96 is field 12 as a varint, read as a full 64-bit value.
                        case 96:
                            bitField0_ |= MASK_BIG_A;
                            bigA_ = input.readInt64();
                            break;
                        case 104:
                            bitField0_ |= MASK_SMALL_A;
                            smallA_ = input.readInt32();
                            break;
                        case 114:
                            bitField0_ |= MASK_NAME_A;
                            nameA_ = input.readBytes();
                            break;
                        case 122:
                            bitField0_ |= MASK_NAME_B;
                            nameB_ = input.readBytes();
                            break;
                        // From field 16 on, the keys exceed 127 and arrive as two-byte varints;
                        // readTag decodes them to these plain ints, so 130 is field 16 with wire
                        // type 2.
                        case 130:
                            bitField0_ |= MASK_NAME_C;
                            nameC_ = input.readBytes();
                            break;
                        case 136:
                            bitField0_ |= MASK_CODE_A;
                            codeA_ = input.readInt32();
                            break;
                        case 146:
                            bitField0_ |= MASK_NAME_D;
                            nameD_ = input.readBytes();
                            break;
                        case 154:
                            bitField0_ |= MASK_NAME_E;
                            nameE_ = input.readBytes();
                            break;
                        case 162:
                            bitField0_ |= MASK_NAME_F;
                            nameF_ = input.readBytes();
                            break;
                        case 168:
                            bitField0_ |= MASK_BIG_B;
                            bigB_ = input.readInt64();
                            break;
                        // Key 178 is field 22 with wire type 2, one TextPair per occurrence.
                        case 178:
                            if ((mutable_bitField0_ & MASK_ITEMS) != MASK_ITEMS) {
                                items_ = new ArrayList<TextPair>();
                                mutable_bitField0_ |= MASK_ITEMS;
                            }
                            // Each TextPair is decoded by its own PARSER within the length read
                            // from the stream.
                            items_.add(input.readMessage(TextPair.PARSER, extensionRegistryLite));
                            break;
                        // Key 184 is field 23, set with message bit 0x200000, not the builder's
                        // 0x400000.
                        case 184:
                            bitField0_ |= MASK_COUNT_C;
                            countC_ = input.readInt32();
                            break;
                        case 192:
                            bitField0_ |= MASK_BIG_C;
                            bigC_ = input.readInt64();
                            break;
                        case 202:
                            bitField0_ |= MASK_NAME_G;
                            nameG_ = input.readBytes();
                            break;
                        case 208:
                            bitField0_ |= MASK_CODE_B;
                            codeB_ = input.readInt32();
                            break;
                        // Key 216 is field 27 as a varint; as the last case it needs no break.
                        case 216:
                            bitField0_ |= MASK_BIG_D;
                            bigD_ = input.readInt64();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial Payload to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so a partial message also holds an unmodifiable
                // list.
                if ((mutable_bitField0_ & MASK_ITEMS) == MASK_ITEMS) {
                    items_ = Collections.unmodifiableList(items_);
                }
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Two-string message held in Payload's repeated field 22: first (field 1) and second (field
     * 2), each read as raw bytes and exposed only as ByteString.
     */
    public static final class TextPair extends GeneratedMessageLite implements TextPairOrBuilder {
        /**
         * Parser used by Payload's stream constructor and by this class's builder stream merge.
         */
        public static Parser<TextPair> PARSER = new AbstractParser<TextPair>() {

            public TextPair parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new TextPair(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty TextPair; builder merges stop at once when handed it.
         */
        private static final TextPair defaultInstance;

        /**
         * Collects the two strings; both setters reject null.
         */
        public static final class TextPairBuilder extends GeneratedMessageLite.Builder<TextPair, TextPairBuilder>
                implements TextPairOrBuilder {

            /**
             * Uses the same bits as the message: first 0x1, second 0x2.
             */
            private int bitField0_;
            /**
             * String from setFirst, or the stored object copied from a message by mergeFrom.
             */
            private Object first_ = "";
            private Object second_ = "";

            private TextPairBuilder() {
                initBuilder();
            }

            public static TextPairBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static TextPairBuilder create() {
                return new TextPairBuilder();
            }

            /**
             * Resets both strings to "" and clears both bits.
             */
            @Override
            public TextPairBuilder clear() {
                super.clear();
                first_ = "";
                bitField0_ = (bitField0_ & ~MASK_FIRST);
                second_ = "";
                bitField0_ = (bitField0_ & ~MASK_SECOND);
                return this;
            }

            /**
             * Copies through a partial message into a new builder.
             */
            @Override
            public TextPairBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public TextPair getDefaultInstanceForType() {
                return TextPair.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since TextPair's isInitialized only ever answers true.
             */
            @Override
            public TextPair build() {
                TextPair result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies both values and both bits unchanged into a new message.
             */
            public TextPair buildPartial() {
                TextPair result = new TextPair(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & MASK_FIRST) == MASK_FIRST) {
                    to_bitField0_ = (to_bitField0_ | MASK_FIRST);
                }
                result.first_ = first_;

                if ((from_bitField0_ & MASK_SECOND) == MASK_SECOND) {
                    to_bitField0_ = (to_bitField0_ | MASK_SECOND);
                }
                result.second_ = second_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Values are taken as stored objects, so a parsed pair keeps its bytes and a built one
             * its Strings.
             */
            @Override
            public TextPairBuilder mergeFrom(TextPair other) {
                TextPair result = other;
                if (result == TextPair.getDefaultInstance()) {
                    return this;
                }
                if (result.hasFirst()) {
                    bitField0_ |= MASK_FIRST;
                    first_ = result.first_;
                }
                if (result.hasSecond()) {
                    bitField0_ |= MASK_SECOND;
                    second_ = result.second_;
                }
                return this;
            }

            /**
             * Merges any partial message recovered from a decode error before the exception
             * propagates.
             */
            @Override
            public TextPairBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TextPair parsedMessage = null;
                try {
                    parsedMessage = TextPair.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TextPair) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Null is rejected before the bit is set, so a failed call changes nothing.
             */
            public TextPairBuilder setFirst(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_FIRST;
                first_ = value;

                return this;
            }

            /**
             * Same null rule for the second string.
             */
            public TextPairBuilder setSecond(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_SECOND;
                second_ = value;

                return this;
            }
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static TextPairBuilder newBuilder() {
            return TextPairBuilder.newInstance();
        }

        public TextPairBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Pre-fills a builder from prototype's present fields.
         */
        public static TextPairBuilder newBuilder(TextPair prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public TextPairBuilder toBuilder() {
            return newBuilder(this);
        }

        public static TextPair getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Presence bits for fields 1 and 2.
         */
        private static final int MASK_FIRST = 0x00000001;
        private static final int MASK_SECOND = 0x00000002;
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        /**
         * Set during parsing or once by buildPartial.
         */
        private int bitField0_;
        /**
         * String or ByteString; getFirstBytes settles it as bytes on first use.
         */
        private Object first_;
        private Object second_;

        public TextPair getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasFirst() {
            return (bitField0_ & MASK_FIRST) == MASK_FIRST;
        }

        /**
         * Encodes a stored String once and caches the bytes in first_.
         */
        public ByteString getFirstBytes() {
            if (first_ instanceof ByteString) {
                return (ByteString) first_;
            } else {
                first_ = ByteString.copyFromUtf8((String) first_);
                return (ByteString) first_;
            }
        }

        public boolean hasSecond() {
            return (bitField0_ & MASK_SECOND) == MASK_SECOND;
        }

        /**
         * Same one-time encoding for second_.
         */
        public ByteString getSecondBytes() {
            if (second_ instanceof ByteString) {
                return (ByteString) second_;
            } else {
                second_ = ByteString.copyFromUtf8((String) second_);
                return (ByteString) second_;
            }
        }

        @Override
        public Parser<TextPair> getParserForType() {
            return PARSER;
        }

        /**
         * Always true: neither field is required.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * Example: first "a" costs 3 bytes (key, length, data), and a present but empty second
         * still costs 2 (key and zero length), giving 5; an unset second costs nothing.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & MASK_FIRST) == MASK_FIRST) {
                size += CodedOutputStream.computeBytesSize(1, getFirstBytes());
            }
            if ((bitField0_ & MASK_SECOND) == MASK_SECOND) {
                size += CodedOutputStream.computeBytesSize(2, getSecondBytes());
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Sizes first so both strings are encoded, then writes field 1 before field 2.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_FIRST) == MASK_FIRST) {
                output.writeBytes(1, getFirstBytes());
            }
            if ((bitField0_ & MASK_SECOND) == MASK_SECOND) {
                output.writeBytes(2, getSecondBytes());
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private TextPair(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private TextPair(boolean noInit) {
        }

        /**
         * Empty-string defaults, so the byte getters on the default instance return empty bytes.
         */
        private void initFields() {
            first_ = "";
            second_ = "";
        }

        static {
            // Creates the shared empty TextPair.
            defaultInstance = new TextPair(true);
            defaultInstance.initFields();
        }

        /**
         * Reads fields 1 and 2 as raw bytes until the end of input; other fields are skipped.
         */
        private TextPair(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            boolean done = false;
            try {

                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 10 is field 1 with wire type 2.
                        case 10:
                            bitField0_ |= MASK_FIRST;
                            first_ = input.readBytes();
                            break;
                        // Key 18 is field 2 with wire type 2; as the last case it needs no break.
                        case 18:
                            bitField0_ |= MASK_SECOND;
                            second_ = input.readBytes();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial TextPair to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Outer message: id and seq (1 and 2, uint32), timestamp (3, int64), name (4, string), flags
     * and priority (5 and 6, uint32), payload bytes (7), nested Bundle, TimingInfo and Version (8
     * to 10), and extra bytes (11). It is decoded from raw bytes with parseFrom, and nested
     * messages repeated on the wire are merged rather than replaced.
     */
    public static final class Envelope extends GeneratedMessageLite implements EnvelopeOrBuilder {
        /**
         * parseFrom(byte[]) below goes through this parser.
         */
        public static Parser<Envelope> PARSER = new AbstractParser<Envelope>() {

            public Envelope parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new Envelope(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty Envelope whose nested fields are themselves the shared empty instances.
         */
        private static final Envelope defaultInstance;

        /**
         * Builder whose nested fields start as the default instances; mergeBundle, mergeTiming and
         * mergeVersion combine an incoming value with one already present instead of simply
         * overwriting it.
         */
        public static final class EnvelopeBuilder extends GeneratedMessageLite.Builder<Envelope, EnvelopeBuilder>
                implements EnvelopeOrBuilder {

            /**
             * Same bit values as the message masks, since Envelope has no lists.
             */
            private int bitField0_;
            private int id_;
            private int seq_;
            private long timestamp_;
            /**
             * Holds a String from setName or the stored object copied by mergeFrom.
             */
            private Object name_ = "";
            private int flags_;
            private int priority_;
            /**
             * Empty by default; setPayloadBytes and mergeFrom replace it, they never append.
             */
            private ByteString payloadBytes_ = ByteString.EMPTY;
            /**
             * The default instance here counts as empty to the merge methods, which replace it
             * rather than merging into it.
             */
            private Bundle bundle_ = Bundle.getDefaultInstance();
            private TimingInfo timing_ = TimingInfo.getDefaultInstance();
            private Version version_ = Version.getDefaultInstance();
            private ByteString extra_ = ByteString.EMPTY;

            private EnvelopeBuilder() {
                initBuilder();
            }

            public static EnvelopeBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static EnvelopeBuilder create() {
                return new EnvelopeBuilder();
            }

            /**
             * Returns the nested fields to the shared default instances, which the merge methods
             * treat as empty.
             */
            @Override
            public EnvelopeBuilder clear() {
                super.clear();
                id_ = 0;
                bitField0_ = (bitField0_ & ~MASK_ID);
                seq_ = 0;
                bitField0_ = (bitField0_ & ~MASK_SEQ);
                timestamp_ = 0;
                bitField0_ = (bitField0_ & ~MASK_TIMESTAMP);
                name_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME);
                flags_ = 0;
                bitField0_ = (bitField0_ & ~MASK_FLAGS);
                priority_ = 0;
                bitField0_ = (bitField0_ & ~MASK_PRIORITY);
                payloadBytes_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~MASK_PAYLOAD);
                bundle_ = Bundle.getDefaultInstance();
                bitField0_ = (bitField0_ & ~MASK_BUNDLE);
                timing_ = TimingInfo.getDefaultInstance();
                bitField0_ = (bitField0_ & ~MASK_TIMING);
                version_ = Version.getDefaultInstance();
                bitField0_ = (bitField0_ & ~MASK_VERSION);
                extra_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~MASK_EXTRA);
                return this;
            }

            /**
             * Copies through a partial message; nested messages are shared by reference between
             * the two builders.
             */
            @Override
            public EnvelopeBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Envelope getDefaultInstanceForType() {
                return Envelope.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since Envelope's isInitialized only ever answers true.
             */
            @Override
            public Envelope build() {
                Envelope result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all eleven values and their bits unchanged; nested messages are handed over
             * by reference, not rebuilt.
             */
            public Envelope buildPartial() {
                Envelope result = new Envelope(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & MASK_ID) == MASK_ID) {
                    to_bitField0_ = (to_bitField0_ | MASK_ID);
                }
                result.id_ = id_;

                if ((from_bitField0_ & MASK_SEQ) == MASK_SEQ) {
                    to_bitField0_ = (to_bitField0_ | MASK_SEQ);
                }
                result.seq_ = seq_;

                if ((from_bitField0_ & MASK_TIMESTAMP) == MASK_TIMESTAMP) {
                    to_bitField0_ = (to_bitField0_ | MASK_TIMESTAMP);
                }
                result.timestamp_ = timestamp_;

                if ((from_bitField0_ & MASK_NAME) == MASK_NAME) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME);
                }
                result.name_ = name_;

                if ((from_bitField0_ & MASK_FLAGS) == MASK_FLAGS) {
                    to_bitField0_ = (to_bitField0_ | MASK_FLAGS);
                }
                result.flags_ = flags_;

                if ((from_bitField0_ & MASK_PRIORITY) == MASK_PRIORITY) {
                    to_bitField0_ = (to_bitField0_ | MASK_PRIORITY);
                }
                result.priority_ = priority_;

                if ((from_bitField0_ & MASK_PAYLOAD) == MASK_PAYLOAD) {
                    to_bitField0_ = (to_bitField0_ | MASK_PAYLOAD);
                }
                // The payload bytes reference is shared with the result.
                result.payloadBytes_ = payloadBytes_;

                if ((from_bitField0_ & MASK_BUNDLE) == MASK_BUNDLE) {
                    to_bitField0_ = (to_bitField0_ | MASK_BUNDLE);
                }
                // Even with the bit clear, the result receives the builder's bundle, normally the
                // empty default.
                result.bundle_ = bundle_;

                if ((from_bitField0_ & MASK_TIMING) == MASK_TIMING) {
                    to_bitField0_ = (to_bitField0_ | MASK_TIMING);
                }
                result.timing_ = timing_;

                if ((from_bitField0_ & MASK_VERSION) == MASK_VERSION) {
                    to_bitField0_ = (to_bitField0_ | MASK_VERSION);
                }
                result.version_ = version_;

                if ((from_bitField0_ & MASK_EXTRA) == MASK_EXTRA) {
                    to_bitField0_ = (to_bitField0_ | MASK_EXTRA);
                }
                result.extra_ = extra_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Scalars and bytes overwrite, while the three nested fields go through the merge
             * methods, so an existing Bundle is combined with other's Bundle field by field.
             */
            @Override
            public EnvelopeBuilder mergeFrom(Envelope other) {
                Envelope result = other;
                if (result == Envelope.getDefaultInstance()) {
                    return this;
                }
                if (result.hasId()) {
                    setId(result.getId());
                }
                if (result.hasSeq()) {
                    setSeq(result.getSeq());
                }
                if (result.hasTimestamp()) {
                    setTimestamp(result.getTimestamp());
                }
                // Name is transferred as the stored object, keeping parsed bytes undecoded.
                if (result.hasName()) {
                    bitField0_ |= MASK_NAME;
                    name_ = result.name_;
                }
                if (result.hasFlags()) {
                    setFlags(result.getFlags());
                }
                if (result.hasPriority()) {
                    setPriority(result.getPriority());
                }
                // A present payload replaces the builder's bytes entirely.
                if (result.hasPayload()) {
                    setPayloadBytes(result.getPayloadBytes());
                }
                // Goes through mergeBundle, so tags and items from other are appended to any
                // bundle already held.
                if (result.hasBundle()) {
                    mergeBundle(result.getBundle());
                }
                if (result.hasTiming()) {
                    mergeTiming(result.getTiming());
                }
                if (result.hasVersion()) {
                    mergeVersion(result.getVersion());
                }
                if (result.hasExtra()) {
                    setExtra(result.getExtra());
                }
                return this;
            }

            /**
             * Merges any partial Envelope recovered from a decode error before the exception
             * propagates.
             */
            @Override
            public EnvelopeBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Envelope parsedMessage = null;
                try {
                    parsedMessage = Envelope.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Envelope) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * int64 field 3; a value such as 1,000,000,000,000 needs 40 bits and so a six-byte
             * varint.
             */
            public EnvelopeBuilder setTimestamp(long value) {
                bitField0_ |= MASK_TIMESTAMP;
                timestamp_ = value;

                return this;
            }

            /**
             * If a non-default timing is already present, value's present fields are merged over
             * it through a TimingInfo builder: an existing start of 5 plus an incoming end of 9
             * yields start 5 and end 9. Otherwise value replaces the field outright.
             */
            public EnvelopeBuilder mergeTiming(TimingInfo value) {
                // The identity check against the default instance avoids building a merged copy of
                // an empty message.
                if (((bitField0_ & MASK_TIMING) == MASK_TIMING) && (timing_ != TimingInfo.getDefaultInstance())) {
                    timing_ = TimingInfo.newBuilder(timing_).mergeFrom(value).buildPartial();
                } else {
                    // A first value, or one replacing the empty default, is stored by reference
                    // without copying.
                    timing_ = value;
                }
                // The bit is set in both branches, even when value is the default instance, so
                // hasTiming becomes true and an empty field 9 is written.
                bitField0_ |= MASK_TIMING;
                return this;
            }

            /**
             * Same rule for the single-field Version: an incoming value without its value field
             * leaves an existing version as it was.
             */
            public EnvelopeBuilder mergeVersion(Version value) {
                if (((bitField0_ & MASK_VERSION) == MASK_VERSION) && (version_ != Version.getDefaultInstance())) {
                    version_ = Version.newBuilder(version_).mergeFrom(value).buildPartial();
                } else {
                    version_ = value;
                }
                bitField0_ |= MASK_VERSION;
                return this;
            }

            public EnvelopeBuilder setPriority(int value) {
                bitField0_ |= MASK_PRIORITY;
                priority_ = value;

                return this;
            }

            /**
             * Same merge rule; for Bundle this appends the incoming tags and items to the existing
             * lists and overwrites only the scalars present in value.
             */
            public EnvelopeBuilder mergeBundle(Bundle value) {
                if (((bitField0_ & MASK_BUNDLE) == MASK_BUNDLE) && (bundle_ != Bundle.getDefaultInstance())) {
                    bundle_ = Bundle.newBuilder(bundle_).mergeFrom(value).buildPartial();
                } else {
                    bundle_ = value;
                }
                bitField0_ |= MASK_BUNDLE;
                return this;
            }

            /**
             * Seq is field 2, written as uint32.
             */
            public EnvelopeBuilder setSeq(int value) {
                bitField0_ |= MASK_SEQ;
                seq_ = value;

                return this;
            }

            /**
             * Null is rejected; the String is stored and encoded only when the built message is
             * sized or written.
             */
            public EnvelopeBuilder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_NAME;
                name_ = value;

                return this;
            }

            /**
             * Null is rejected; a present payload replaces the previous bytes entirely.
             */
            public EnvelopeBuilder setPayloadBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_PAYLOAD;
                payloadBytes_ = value;

                return this;
            }

            /**
             * id is field 1 as uint32, so a negative int costs five varint bytes, not ten.
             */
            public EnvelopeBuilder setId(int value) {
                bitField0_ |= MASK_ID;
                id_ = value;

                return this;
            }

            /**
             * Flags is field 5 as uint32.
             */
            public EnvelopeBuilder setFlags(int value) {
                bitField0_ |= MASK_FLAGS;
                flags_ = value;

                return this;
            }

            /**
             * Null is rejected; extra is field 11, raw bytes.
             */
            public EnvelopeBuilder setExtra(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_EXTRA;
                extra_ = value;

                return this;
            }
        }

        /**
         * Entry point from raw bytes. Malformed input throws InvalidProtocolBufferException, while
         * an empty array yields an Envelope with every field absent.
         */
        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {

            return PARSER.parseFrom(data);
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static EnvelopeBuilder newBuilder() {
            return EnvelopeBuilder.newInstance();
        }

        public EnvelopeBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Pre-fills a builder from prototype, merging its nested messages into the builder's
         * defaults, which amounts to taking them by reference.
         */
        public static EnvelopeBuilder newBuilder(Envelope prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Shortcut for newBuilder(this).
         */
        public EnvelopeBuilder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Returns the shared empty Envelope.
         */
        public static Envelope getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Declared out of order; in field order they run id 0x1, seq 0x2, timestamp 0x4, name 0x8,
         * flags 0x10, priority 0x20, payload 0x40, bundle 0x80, timing 0x100, version 0x200 and
         * extra 0x400.
         */
        private static final int MASK_TIMING = 0x00000100;
        private static final int MASK_PRIORITY = 0x00000020;
        private static final int MASK_VERSION = 0x00000200;
        private static final int MASK_NAME = 0x00000008;
        private static final int MASK_SEQ = 0x00000002;
        private static final int MASK_FLAGS = 0x00000010;
        private static final int MASK_ID = 0x00000001;
        private static final int MASK_TIMESTAMP = 0x00000004;
        private static final int MASK_PAYLOAD = 0x00000040;
        private static final int MASK_EXTRA = 0x00000400;
        private static final int MASK_BUNDLE = 0x00000080;
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        /**
         * Set during parsing or once by buildPartial.
         */
        private int bitField0_;
        private int id_;
        private int seq_;
        private long timestamp_;
        /**
         * String or ByteString; only getNameBytes reads it, converting a String once.
         */
        private Object name_;
        private int flags_;
        private int priority_;
        /**
         * Holds the raw field-7 bytes without interpretation.
         */
        private ByteString payloadBytes_;
        /**
         * Starts as the shared empty instance, so getBundle returns an empty Bundle rather than
         * null when nothing set the field.
         */
        private Bundle bundle_;
        private TimingInfo timing_;
        private Version version_;
        private ByteString extra_;

        public Envelope getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasId() {
            return (bitField0_ & MASK_ID) == MASK_ID;
        }

        public int getId() {
            return id_;
        }

        public boolean hasSeq() {
            return (bitField0_ & MASK_SEQ) == MASK_SEQ;
        }

        public int getSeq() {
            return seq_;
        }

        public boolean hasTimestamp() {
            return (bitField0_ & MASK_TIMESTAMP) == MASK_TIMESTAMP;
        }

        public long getTimestamp() {
            return timestamp_;
        }

        /**
         * Presence test for field 4; getNameBytes alone cannot tell an absent name from an empty
         * one.
         */
        public boolean hasName() {
            return (bitField0_ & MASK_NAME) == MASK_NAME;
        }

        /**
         * Name has only a bytes accessor: a String set through the builder is encoded on the first
         * call and cached.
         */
        public ByteString getNameBytes() {
            if (name_ instanceof ByteString) {
                return (ByteString) name_;
            } else {
                name_ = ByteString.copyFromUtf8((String) name_);
                return (ByteString) name_;
            }
        }

        public boolean hasFlags() {
            return (bitField0_ & MASK_FLAGS) == MASK_FLAGS;
        }

        public int getFlags() {
            return flags_;
        }

        public boolean hasPriority() {
            return (bitField0_ & MASK_PRIORITY) == MASK_PRIORITY;
        }

        public int getPriority() {
            return priority_;
        }

        public boolean hasPayload() {
            return (bitField0_ & MASK_PAYLOAD) == MASK_PAYLOAD;
        }

        /**
         * Returns the raw payload bytes as stored; no decoding takes place.
         */
        public ByteString getPayloadBytes() {
            return payloadBytes_;
        }

        public boolean hasBundle() {
            return (bitField0_ & MASK_BUNDLE) == MASK_BUNDLE;
        }

        /**
         * Returns the nested Bundle, which may be the empty default when hasBundle is false.
         */
        public Bundle getBundle() {
            return bundle_;
        }

        public boolean hasTiming() {
            return (bitField0_ & MASK_TIMING) == MASK_TIMING;
        }

        public TimingInfo getTiming() {
            return timing_;
        }

        public boolean hasVersion() {
            return (bitField0_ & MASK_VERSION) == MASK_VERSION;
        }

        public Version getVersion() {
            return version_;
        }

        public boolean hasExtra() {
            return (bitField0_ & MASK_EXTRA) == MASK_EXTRA;
        }

        public ByteString getExtra() {
            return extra_;
        }

        /**
         * Exposes the static parser for generic parsing code.
         */
        @Override
        public Parser<Envelope> getParserForType() {
            return PARSER;
        }

        /**
         * Always true: Envelope has no required fields, and nested messages are not checked.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * Nested messages add a key, a length varint and their own cached size; a bundle of size 7
         * costs 1 + 1 + 7 = 9 bytes here.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            // id, seq, flags and priority are uint32, so each costs at most five varint bytes plus
            // its key.
            if ((bitField0_ & MASK_ID) == MASK_ID) {
                size += CodedOutputStream.computeUInt32Size(1, id_);
            }
            if ((bitField0_ & MASK_SEQ) == MASK_SEQ) {
                size += CodedOutputStream.computeUInt32Size(2, seq_);
            }
            if ((bitField0_ & MASK_TIMESTAMP) == MASK_TIMESTAMP) {
                size += CodedOutputStream.computeInt64Size(3, timestamp_);
            }
            if ((bitField0_ & MASK_NAME) == MASK_NAME) {
                size += CodedOutputStream.computeBytesSize(4, getNameBytes());
            }
            if ((bitField0_ & MASK_FLAGS) == MASK_FLAGS) {
                size += CodedOutputStream.computeUInt32Size(5, flags_);
            }
            if ((bitField0_ & MASK_PRIORITY) == MASK_PRIORITY) {
                size += CodedOutputStream.computeUInt32Size(6, priority_);
            }
            if ((bitField0_ & MASK_PAYLOAD) == MASK_PAYLOAD) {
                size += CodedOutputStream.computeBytesSize(7, payloadBytes_);
            }
            // Presence depends on the bit alone, so a present but empty bundle still costs two
            // bytes, its key and a zero length.
            if ((bitField0_ & MASK_BUNDLE) == MASK_BUNDLE) {
                size += CodedOutputStream.computeMessageSize(8, bundle_);
            }
            if ((bitField0_ & MASK_TIMING) == MASK_TIMING) {
                size += CodedOutputStream.computeMessageSize(9, timing_);
            }
            if ((bitField0_ & MASK_VERSION) == MASK_VERSION) {
                size += CodedOutputStream.computeMessageSize(10, version_);
            }
            if ((bitField0_ & MASK_EXTRA) == MASK_EXTRA) {
                size += CodedOutputStream.computeBytesSize(11, extra_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Sizes first so nested sizes are cached for the length prefixes, then writes fields 1 to
         * 11 in order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_ID) == MASK_ID) {
                output.writeUInt32(1, id_);
            }
            if ((bitField0_ & MASK_SEQ) == MASK_SEQ) {
                output.writeUInt32(2, seq_);
            }
            if ((bitField0_ & MASK_TIMESTAMP) == MASK_TIMESTAMP) {
                output.writeInt64(3, timestamp_);
            }
            if ((bitField0_ & MASK_NAME) == MASK_NAME) {
                output.writeBytes(4, getNameBytes());
            }
            if ((bitField0_ & MASK_FLAGS) == MASK_FLAGS) {
                output.writeUInt32(5, flags_);
            }
            if ((bitField0_ & MASK_PRIORITY) == MASK_PRIORITY) {
                output.writeUInt32(6, priority_);
            }
            if ((bitField0_ & MASK_PAYLOAD) == MASK_PAYLOAD) {
                output.writeBytes(7, payloadBytes_);
            }
            // writeMessage writes the nested size cached during getSerializedSize, followed by the
            // bundle's own fields.
            if ((bitField0_ & MASK_BUNDLE) == MASK_BUNDLE) {
                output.writeMessage(8, bundle_);
            }
            if ((bitField0_ & MASK_TIMING) == MASK_TIMING) {
                output.writeMessage(9, timing_);
            }
            if ((bitField0_ & MASK_VERSION) == MASK_VERSION) {
                output.writeMessage(10, version_);
            }
            if ((bitField0_ & MASK_EXTRA) == MASK_EXTRA) {
                output.writeBytes(11, extra_);
            }
        }

        /**
         * Hands Java serialization to the base class's replacement object.
         */
        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Used by buildPartial, which sets every field straight afterwards.
         */
        private Envelope(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves fields unset; used only for the default instance.
         */
        private Envelope(boolean noInit) {
        }

        /**
         * The nested fields default to the shared empty instances, so the getters on the default
         * Envelope never return null.
         */
        private void initFields() {
            id_ = 0;
            seq_ = 0;
            timestamp_ = 0;
            name_ = "";
            flags_ = 0;
            priority_ = 0;
            payloadBytes_ = ByteString.EMPTY;
            bundle_ = Bundle.getDefaultInstance();
            timing_ = TimingInfo.getDefaultInstance();
            version_ = Version.getDefaultInstance();
            extra_ = ByteString.EMPTY;
        }

        static {
            // Creates the shared empty Envelope with no presence bits set.
            defaultInstance = new Envelope(true);
            defaultInstance.initFields();
        }

        /**
         * Reads fields until the end of input. Scalars keep their last value, while a nested
         * message seen more than once is merged with the earlier copy.
         */
        private Envelope(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            boolean done = false;
            try {

                // Ends on tag 0 or when parseUnknownField refuses a tag.
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 8 is field 1 as a varint, read as uint32.
                        case 8:
                            bitField0_ |= MASK_ID;
                            id_ = input.readUInt32();
                            break;
                        case 16:
                            bitField0_ |= MASK_SEQ;
                            seq_ = input.readUInt32();
                            break;
                        case 24:
                            bitField0_ |= MASK_TIMESTAMP;
                            timestamp_ = input.readInt64();
                            break;
                        // Key 34 is field 4 with wire type 2; the name is kept as raw bytes.
                        case 34:
                            bitField0_ |= MASK_NAME;
                            name_ = input.readBytes();
                            break;
                        case 40:
                            bitField0_ |= MASK_FLAGS;
                            flags_ = input.readUInt32();
                            break;
                        case 48:
                            bitField0_ |= MASK_PRIORITY;
                            priority_ = input.readUInt32();
                            break;
                        case 58:
                            bitField0_ |= MASK_PAYLOAD;
                            payloadBytes_ = input.readBytes();
                            break;
                        // Field 8 may appear more than once. When a bundle was already read, the
                        // old one's builder merges the newly read Bundle over it, so scalars from
                        // the later copy win and tags and items accumulate, old entries first.
                        case 66:
                            Bundle.BundleBuilder builder = null;
                            if ((bitField0_ & MASK_BUNDLE) == MASK_BUNDLE) {
                                // toBuilder must run before readMessage overwrites bundle_, or the
                                // earlier value would be lost.
                                builder = bundle_.toBuilder();
                            }
                            // The nested Bundle is decoded within the length prefix read from the
                            // stream.
                            bundle_ = input.readMessage(Bundle.PARSER, extensionRegistryLite);
                            // Skipped for a first occurrence, where builder stays null and the
                            // parsed bundle is kept as it is.
                            if (builder != null) {
                                builder.mergeFrom(bundle_);
                                bundle_ = builder.buildPartial();
                            }
                            // The bit is set only after the read, so a first occurrence takes the
                            // plain path above.
                            bitField0_ |= MASK_BUNDLE;
                            break;
                        // Same merge-on-repeat handling for TimingInfo in field 9: a later start,
                        // end or interval overrides the earlier value.
                        case 74:
                            TimingInfo.TimingInfoBuilder builder1 = null;
                            if ((bitField0_ & MASK_TIMING) == MASK_TIMING) {
                                builder1 = timing_.toBuilder();
                            }
                            timing_ = input.readMessage(TimingInfo.PARSER, extensionRegistryLite);
                            if (builder1 != null) {
                                builder1.mergeFrom(timing_);
                                timing_ = builder1.buildPartial();
                            }
                            bitField0_ |= MASK_TIMING;
                            break;
                        // Same handling for Version in field 10, where a repeated message simply
                        // overrides value when present.
                        case 82:
                            Version.VersionBuilder builder2 = null;
                            if ((bitField0_ & MASK_VERSION) == MASK_VERSION) {
                                builder2 = version_.toBuilder();
                            }
                            version_ = input.readMessage(Version.PARSER, extensionRegistryLite);
                            if (builder2 != null) {
                                builder2.mergeFrom(version_);
                                version_ = builder2.buildPartial();
                            }
                            bitField0_ |= MASK_VERSION;
                            break;
                        // Key 90 is field 11 with wire type 2; as the last case it needs no break.
                        case 90:
                            bitField0_ |= MASK_EXTRA;
                            extra_ = input.readBytes();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial Envelope to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Three-int message carried in Envelope field 9: start (1, int32), end (2, uint32) and
     * interval (3, int32).
     */
    public static final class TimingInfo extends GeneratedMessageLite implements TimingInfoOrBuilder {
        /**
         * Parser used by Envelope's field-9 decoding and by this class's builder stream merge.
         */
        public static Parser<TimingInfo> PARSER = new AbstractParser<TimingInfo>() {

            public TimingInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new TimingInfo(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty TimingInfo; Envelope's mergeTiming replaces it rather than merging into it.
         */
        private static final TimingInfo defaultInstance;

        /**
         * Collects the three ints through setters; its merge behavior is what makes Envelope's
         * mergeTiming combine fields.
         */
        public static final class TimingInfoBuilder extends GeneratedMessageLite.Builder<TimingInfo, TimingInfoBuilder>
                implements TimingInfoOrBuilder {

            /**
             * Same bits as the message: start 0x1, end 0x2, interval 0x4.
             */
            private int bitField0_;
            private int start_;
            private int end_;
            private int interval_;

            private TimingInfoBuilder() {
                initBuilder();
            }

            public static TimingInfoBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static TimingInfoBuilder create() {
                return new TimingInfoBuilder();
            }

            /**
             * Zeroes all three values and clears all three bits.
             */
            @Override
            public TimingInfoBuilder clear() {
                super.clear();
                start_ = 0;
                bitField0_ = (bitField0_ & ~MASK_START);
                end_ = 0;
                bitField0_ = (bitField0_ & ~MASK_END);
                interval_ = 0;
                bitField0_ = (bitField0_ & ~MASK_INTERVAL);
                return this;
            }

            /**
             * Copies through a partial message; with only ints, the two builders share nothing.
             */
            @Override
            public TimingInfoBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public TimingInfo getDefaultInstanceForType() {
                return TimingInfo.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since isInitialized only ever answers true.
             */
            @Override
            public TimingInfo build() {
                TimingInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the three values and bits unchanged.
             */
            public TimingInfo buildPartial() {
                TimingInfo result = new TimingInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & MASK_START) == MASK_START) {
                    to_bitField0_ = (to_bitField0_ | MASK_START);
                }
                result.start_ = start_;

                if ((from_bitField0_ & MASK_END) == MASK_END) {
                    to_bitField0_ = (to_bitField0_ | MASK_END);
                }
                result.end_ = end_;

                if ((from_bitField0_ & MASK_INTERVAL) == MASK_INTERVAL) {
                    to_bitField0_ = (to_bitField0_ | MASK_INTERVAL);
                }
                result.interval_ = interval_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Each present field of other replaces the builder's, and absent ones keep theirs,
             * which is what gives mergeTiming its field-by-field result.
             */
            @Override
            public TimingInfoBuilder mergeFrom(TimingInfo other) {
                TimingInfo result = other;
                if (result == TimingInfo.getDefaultInstance()) {
                    return this;
                }
                if (result.hasStart()) {
                    setStart(result.getStart());
                }
                if (result.hasEnd()) {
                    setEnd(result.getEnd());
                }
                if (result.hasInterval()) {
                    setInterval(result.getInterval());
                }
                return this;
            }

            /**
             * Merges any partial message recovered from a decode error before the exception
             * propagates.
             */
            @Override
            public TimingInfoBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                TimingInfo parsedMessage = null;
                try {
                    parsedMessage = TimingInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (TimingInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Interval is field 3, int32.
             */
            public TimingInfoBuilder setInterval(int value) {
                bitField0_ |= MASK_INTERVAL;
                interval_ = value;

                return this;
            }

            /**
             * Start is field 1, int32, so a negative start costs ten varint bytes.
             */
            public TimingInfoBuilder setStart(int value) {
                bitField0_ |= MASK_START;
                start_ = value;

                return this;
            }

            /**
             * End is field 2, uint32, so a negative end costs five varint bytes.
             */
            public TimingInfoBuilder setEnd(int value) {
                bitField0_ |= MASK_END;
                end_ = value;

                return this;
            }
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static TimingInfoBuilder newBuilder() {
            return TimingInfoBuilder.newInstance();
        }

        public TimingInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Used by Envelope.mergeTiming to start from the timing already held.
         */
        public static TimingInfoBuilder newBuilder(TimingInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public TimingInfoBuilder toBuilder() {
            return newBuilder(this);
        }

        public static TimingInfo getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Presence bits for fields 1 to 3, declared out of order.
         */
        private static final int MASK_END = 0x00000002;
        private static final int MASK_START = 0x00000001;
        private static final int MASK_INTERVAL = 0x00000004;
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        /**
         * Set during parsing or once by buildPartial.
         */
        private int bitField0_;
        private int start_;
        private int end_;
        private int interval_;

        public TimingInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Presence test; getStart returns 0 for an absent field as well.
         */
        public boolean hasStart() {
            return (bitField0_ & MASK_START) == MASK_START;
        }

        public int getStart() {
            return start_;
        }

        public boolean hasEnd() {
            return (bitField0_ & MASK_END) == MASK_END;
        }

        public int getEnd() {
            return end_;
        }

        public boolean hasInterval() {
            return (bitField0_ & MASK_INTERVAL) == MASK_INTERVAL;
        }

        public int getInterval() {
            return interval_;
        }

        @Override
        public Parser<TimingInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Always true: no required fields.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * The encodings differ by field: start -1 costs 11 bytes as int32, while end -1 costs 6 as
         * uint32 (key plus five bytes).
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & MASK_START) == MASK_START) {
                size += CodedOutputStream.computeInt32Size(1, start_);
            }
            if ((bitField0_ & MASK_END) == MASK_END) {
                size += CodedOutputStream.computeUInt32Size(2, end_);
            }
            if ((bitField0_ & MASK_INTERVAL) == MASK_INTERVAL) {
                size += CodedOutputStream.computeInt32Size(3, interval_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Sizes first, then writes fields 1 to 3 in order, skipping absent ones.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_START) == MASK_START) {
                output.writeInt32(1, start_);
            }
            if ((bitField0_ & MASK_END) == MASK_END) {
                output.writeUInt32(2, end_);
            }
            if ((bitField0_ & MASK_INTERVAL) == MASK_INTERVAL) {
                output.writeInt32(3, interval_);
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private TimingInfo(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private TimingInfo(boolean noInit) {
        }

        /**
         * All three values default to 0.
         */
        private void initFields() {
            start_ = 0;
            end_ = 0;
            interval_ = 0;
        }

        static {
            // Creates the shared empty TimingInfo.
            defaultInstance = new TimingInfo(true);
            defaultInstance.initFields();
        }

        /**
         * Reads three varint fields until the end of input; other fields are skipped.
         */
        private TimingInfo(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            boolean done = false;
            try {

                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 8 is field 1 as a varint, read as int32.
                        case 8:
                            bitField0_ |= MASK_START;
                            start_ = input.readInt32();
                            break;
                        // Key 16 is field 2, read as uint32, so values above 2147483647 appear
                        // negative.
                        case 16:
                            bitField0_ |= MASK_END;
                            end_ = input.readUInt32();
                            break;
                        case 24:
                            bitField0_ |= MASK_INTERVAL;
                            interval_ = input.readInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial TimingInfo to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Single uint32 value in field 1, carried in Envelope field 10.
     */
    public static final class Version extends GeneratedMessageLite implements VersionOrBuilder {
        /**
         * Parser used by Envelope's field-10 decoding and by this class's builder stream merge.
         */
        public static Parser<Version> PARSER = new AbstractParser<Version>() {

            public Version parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new Version(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty Version; mergeVersion replaces it rather than merging into it.
         */
        private static final Version defaultInstance;

        /**
         * Builder with a single setter; merging copies value only when the source has it.
         */
        public static final class VersionBuilder extends GeneratedMessageLite.Builder<Version, VersionBuilder>
                implements VersionOrBuilder {

            /**
             * One bit, 0x1, for value.
             */
            private int bitField0_;
            private int value_;

            private VersionBuilder() {
                initBuilder();
            }

            public static VersionBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static VersionBuilder create() {
                return new VersionBuilder();
            }

            /**
             * Zeroes value and clears its bit.
             */
            @Override
            public VersionBuilder clear() {
                super.clear();
                value_ = 0;
                bitField0_ = (bitField0_ & ~MASK_VALUE);
                return this;
            }

            /**
             * Copies through a partial message into a new builder.
             */
            @Override
            public VersionBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Version getDefaultInstanceForType() {
                return Version.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since isInitialized only ever answers true.
             */
            @Override
            public Version build() {
                Version result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies value and its bit unchanged.
             */
            public Version buildPartial() {
                Version result = new Version(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & MASK_VALUE) == MASK_VALUE) {
                    to_bitField0_ = (to_bitField0_ | MASK_VALUE);
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * A source without value leaves the builder unchanged, which is why merging an empty
             * Version changes nothing.
             */
            @Override
            public VersionBuilder mergeFrom(Version other) {
                Version result = other;
                if (result == Version.getDefaultInstance()) {
                    return this;
                }
                if (result.hasValue()) {
                    setValue(result.getValue());
                }
                return this;
            }

            /**
             * Merges any partial message recovered from a decode error before the exception
             * propagates.
             */
            @Override
            public VersionBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Version parsedMessage = null;
                try {
                    parsedMessage = Version.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Version) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Marks presence even for 0, so setValue(0) makes hasValue true and encodes as two
             * bytes.
             */
            public VersionBuilder setValue(int value) {
                bitField0_ |= MASK_VALUE;
                value_ = value;

                return this;
            }
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static VersionBuilder newBuilder() {
            return VersionBuilder.newInstance();
        }

        public VersionBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Used by Envelope.mergeVersion to start from the version already held.
         */
        public static VersionBuilder newBuilder(Version prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Shortcut for newBuilder(this); Envelope's parser uses it when field 10 repeats.
         */
        public VersionBuilder toBuilder() {
            return newBuilder(this);
        }

        public static Version getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Presence bit for field 1.
         */
        private static final int MASK_VALUE = 0x00000001;
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        private int bitField0_;
        private int value_;

        public Version getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Presence test; getValue returns 0 for an absent field as well.
         */
        public boolean hasValue() {
            return (bitField0_ & MASK_VALUE) == MASK_VALUE;
        }

        public int getValue() {
            return value_;
        }

        @Override
        public Parser<Version> getParserForType() {
            return PARSER;
        }

        /**
         * Always true: no required fields.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * value 128 needs a two-byte varint, so the total is 3 bytes; values 0 to 127 total 2.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & MASK_VALUE) == MASK_VALUE) {
                size += CodedOutputStream.computeUInt32Size(1, value_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Writes field 1 only when present.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_VALUE) == MASK_VALUE) {
                output.writeUInt32(1, value_);
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private Version(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        private Version(boolean noInit) {
        }

        /**
         * value defaults to 0.
         */
        private void initFields() {
            value_ = 0;
        }

        static {
            // Creates the shared empty Version.
            defaultInstance = new Version(true);
            defaultInstance.initFields();
        }

        /**
         * Reads field 1 until the end of input; other fields are skipped.
         */
        private Version(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            boolean done = false;
            try {

                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 8 is field 1 as a varint, read as uint32; as the only case it needs
                        // no break.
                        case 8:
                            bitField0_ |= MASK_VALUE;
                            value_ = input.readUInt32();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial Version to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }
    }

    /**
     * Five-field message decoded from a ByteString by parseFrom: name (1, string), time (2,
     * int64), type (3, int32), and data (4) and extra (5) as raw bytes. Unlike Payload and
     * Envelope, it gives both String and ByteString access to name.
     */
    public static final class Packet extends GeneratedMessageLite implements PacketOrBuilder {
        /**
         * parseFrom(ByteString) below goes through this parser.
         */
        public static Parser<Packet> PARSER = new AbstractParser<Packet>() {

            public Packet parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite)
                    throws InvalidProtocolBufferException {

                return new Packet(input, extensionRegistryLite);
            }
        };

        /**
         * Shared empty Packet.
         */
        private static final Packet defaultInstance;

        /**
         * Collects Packet values; name enters the builder through mergeFrom, and the other four
         * fields through their setters.
         */
        public static final class PacketBuilder extends GeneratedMessageLite.Builder<Packet, PacketBuilder>
                implements PacketOrBuilder {

            /**
             * Same bits as the message: name 0x1, time 0x2, type 0x4, data 0x8, extra 0x10.
             */
            private int bitField0_;
            /**
             * String or ByteString, copied as the stored object by mergeFrom.
             */
            private Object name_ = "";
            private long time_;
            private int type_;
            private ByteString data_ = ByteString.EMPTY;
            private ByteString extra_ = ByteString.EMPTY;

            private PacketBuilder() {
                initBuilder();
            }

            public static PacketBuilder newInstance() {
                return create();
            }

            private void initBuilder() {
            }

            private static PacketBuilder create() {
                return new PacketBuilder();
            }

            /**
             * Resets all five fields and clears all bits.
             */
            @Override
            public PacketBuilder clear() {
                super.clear();
                name_ = "";
                bitField0_ = (bitField0_ & ~MASK_NAME);
                time_ = 0;
                bitField0_ = (bitField0_ & ~MASK_TIME);
                type_ = 0;
                bitField0_ = (bitField0_ & ~MASK_TYPE);
                data_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~MASK_DATA);
                extra_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~MASK_EXTRA);
                return this;
            }

            /**
             * Copies through a partial message; the byte fields are shared by reference.
             */
            @Override
            public PacketBuilder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Packet getDefaultInstanceForType() {
                return Packet.getDefaultInstance();
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Never throws, since isInitialized only ever answers true.
             */
            @Override
            public Packet build() {
                Packet result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all five values and bits unchanged into a new message.
             */
            public Packet buildPartial() {
                Packet result = new Packet(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & MASK_NAME) == MASK_NAME) {
                    to_bitField0_ = (to_bitField0_ | MASK_NAME);
                }
                result.name_ = name_;

                if ((from_bitField0_ & MASK_TIME) == MASK_TIME) {
                    to_bitField0_ = (to_bitField0_ | MASK_TIME);
                }
                result.time_ = time_;

                if ((from_bitField0_ & MASK_TYPE) == MASK_TYPE) {
                    to_bitField0_ = (to_bitField0_ | MASK_TYPE);
                }
                result.type_ = type_;

                if ((from_bitField0_ & MASK_DATA) == MASK_DATA) {
                    to_bitField0_ = (to_bitField0_ | MASK_DATA);
                }
                result.data_ = data_;

                if ((from_bitField0_ & MASK_EXTRA) == MASK_EXTRA) {
                    to_bitField0_ = (to_bitField0_ | MASK_EXTRA);
                }
                result.extra_ = extra_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            /**
             * Present fields of other overwrite; the default instance returns at once.
             */
            @Override
            public PacketBuilder mergeFrom(Packet other) {
                Packet result = other;
                if (result == Packet.getDefaultInstance()) {
                    return this;
                }
                // Name is transferred as the stored object, keeping parsed bytes undecoded.
                if (result.hasName()) {
                    bitField0_ |= MASK_NAME;
                    name_ = result.name_;
                }
                if (result.hasTime()) {
                    setTime(result.getTime());
                }
                if (result.hasType()) {
                    setType(result.getType());
                }
                if (result.hasData()) {
                    setData(result.getData());
                }
                if (result.hasExtra()) {
                    setExtra(result.getExtra());
                }
                return this;
            }

            /**
             * Merges any partial Packet recovered from a decode error before the exception
             * propagates.
             */
            @Override
            public PacketBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Packet parsedMessage = null;
                try {
                    parsedMessage = Packet.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Packet) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Type is field 3, int32.
             */
            public PacketBuilder setType(int value) {
                bitField0_ |= MASK_TYPE;
                type_ = value;

                return this;
            }

            /**
             * Time is field 2, int64.
             */
            public PacketBuilder setTime(long value) {
                bitField0_ |= MASK_TIME;
                time_ = value;

                return this;
            }

            /**
             * Null is rejected; data replaces any previous bytes.
             */
            public PacketBuilder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_DATA;
                data_ = value;

                return this;
            }

            /**
             * Null is rejected; extra is field 5.
             */
            public PacketBuilder setExtra(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= MASK_EXTRA;
                extra_ = value;

                return this;
            }
        }

        /**
         * Parses a whole ByteString; a decode failure throws InvalidProtocolBufferException rather
         * than returning a partial Packet.
         */
        public static Packet parseFrom(ByteString data) throws InvalidProtocolBufferException {

            return PARSER.parseFrom(data);
        }

        /**
         * Returns a new, blank builder on each call.
         */
        public static PacketBuilder newBuilder() {
            return PacketBuilder.newInstance();
        }

        public PacketBuilder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Pre-fills a builder from prototype's present fields.
         */
        public static PacketBuilder newBuilder(Packet prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public PacketBuilder toBuilder() {
            return newBuilder(this);
        }

        public static Packet getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Presence bits in field order, fields 1 to 5.
         */
        private static final int MASK_NAME = 0x00000001;
        private static final int MASK_TIME = 0x00000002;
        private static final int MASK_TYPE = 0x00000004;
        private static final int MASK_DATA = 0x00000008;
        private static final int MASK_EXTRA = 0x00000010;
        private byte cachedIsInitialized = -1;
        private int cachedSerializedSize = -1;
        /**
         * Set during parsing or once by buildPartial.
         */
        private int bitField0_;
        /**
         * String or ByteString; getName and getNameBytes each convert and cache in their own
         * direction.
         */
        private Object name_;
        private long time_;
        private int type_;
        private ByteString data_;
        private ByteString extra_;

        public Packet getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasName() {
            return (bitField0_ & MASK_NAME) == MASK_NAME;
        }

        /**
         * Same lazy decode as Bundle.getLabel: valid UTF-8 is cached as a String, while invalid
         * bytes stay stored so getNameBytes returns them unchanged.
         */
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    name_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a stored String once, so sizing and writing share the same bytes.
         */
        public ByteString getNameBytes() {
            if (name_ instanceof ByteString) {
                return (ByteString) name_;
            } else {
                name_ = ByteString.copyFromUtf8((String) name_);
                return (ByteString) name_;
            }
        }

        public boolean hasTime() {
            return (bitField0_ & MASK_TIME) == MASK_TIME;
        }

        /**
         * Returns 0 when absent; hasTime tells this apart from a transmitted 0.
         */
        public long getTime() {
            return time_;
        }

        public boolean hasType() {
            return (bitField0_ & MASK_TYPE) == MASK_TYPE;
        }

        public int getType() {
            return type_;
        }

        public boolean hasData() {
            return (bitField0_ & MASK_DATA) == MASK_DATA;
        }

        public ByteString getData() {
            return data_;
        }

        public boolean hasExtra() {
            return (bitField0_ & MASK_EXTRA) == MASK_EXTRA;
        }

        public ByteString getExtra() {
            return extra_;
        }

        @Override
        public Parser<Packet> getParserForType() {
            return PARSER;
        }

        /**
         * Always true: no required fields.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = cachedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            cachedIsInitialized = 1;
            return true;
        }

        /**
         * Example: name "ab" and type 1 cost 4 bytes for field 1 (key, length, two data bytes) and
         * 2 for field 3, giving 6.
         */
        @Override
        public int getSerializedSize() {
            int size = cachedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & MASK_NAME) == MASK_NAME) {
                size += CodedOutputStream.computeBytesSize(1, getNameBytes());
            }
            if ((bitField0_ & MASK_TIME) == MASK_TIME) {
                size += CodedOutputStream.computeInt64Size(2, time_);
            }
            if ((bitField0_ & MASK_TYPE) == MASK_TYPE) {
                size += CodedOutputStream.computeInt32Size(3, type_);
            }
            if ((bitField0_ & MASK_DATA) == MASK_DATA) {
                size += CodedOutputStream.computeBytesSize(4, data_);
            }
            if ((bitField0_ & MASK_EXTRA) == MASK_EXTRA) {
                size += CodedOutputStream.computeBytesSize(5, extra_);
            }
            cachedSerializedSize = size;
            return size;
        }

        /**
         * Sizes first so the name is encoded, then writes fields 1 to 5 in order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((bitField0_ & MASK_NAME) == MASK_NAME) {
                output.writeBytes(1, getNameBytes());
            }
            if ((bitField0_ & MASK_TIME) == MASK_TIME) {
                output.writeInt64(2, time_);
            }
            if ((bitField0_ & MASK_TYPE) == MASK_TYPE) {
                output.writeInt32(3, type_);
            }
            if ((bitField0_ & MASK_DATA) == MASK_DATA) {
                output.writeBytes(4, data_);
            }
            if ((bitField0_ & MASK_EXTRA) == MASK_EXTRA) {
                output.writeBytes(5, extra_);
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        private Packet(GeneratedMessageLite.Builder builder) {
            super(builder);
        }

        /**
         * Leaves fields unset; used only for the default instance.
         */
        private Packet(boolean noInit) {
        }

        /**
         * Non-null defaults, so getName on the default Packet returns "" and the byte getters
         * return empty bytes.
         */
        private void initFields() {
            name_ = "";
            time_ = 0;
            type_ = 0;
            data_ = ByteString.EMPTY;
            extra_ = ByteString.EMPTY;
        }

        static {
            // Creates the shared empty Packet.
            defaultInstance = new Packet(true);
            defaultInstance.initFields();
        }

        /**
         * Reads fields until the end of input; unknown fields are skipped.
         */
        private Packet(final CodedInputStream input, final ExtensionRegistryLite extensionRegistryLite)
                throws InvalidProtocolBufferException {

            initFields();
            boolean done = false;
            try {

                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, extensionRegistryLite, tag)) {
                                done = true;
                            }
                            break;
                        // Key 10 is field 1 with wire type 2; the name is stored as raw bytes.
                        case 10:
                            bitField0_ |= MASK_NAME;
                            name_ = input.readBytes();
                            break;
                        // Key 16 is field 2 as a varint, read as a full 64-bit value.
                        case 16:
                            bitField0_ |= MASK_TIME;
                            time_ = input.readInt64();
                            break;
                        case 24:
                            bitField0_ |= MASK_TYPE;
                            type_ = input.readInt32();
                            break;
                        case 34:
                            bitField0_ |= MASK_DATA;
                            data_ = input.readBytes();
                            break;
                        // Key 42 is field 5 with wire type 2; as the last case it needs no break.
                        case 42:
                            bitField0_ |= MASK_EXTRA;
                            extra_ = input.readBytes();
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial Packet to the exception before rethrowing.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }
    }

    // The OrBuilder types each message and its builder implement; the accessors are on the classes.
    public interface BundleOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by Config and ConfigBuilder.
     */
    public interface ConfigOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by Payload and PayloadBuilder.
     */
    public interface PayloadOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by TextPair and TextPairBuilder.
     */
    public interface TextPairOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by both Envelope and EnvelopeBuilder, so code typed to it accepts either.
     */
    public interface EnvelopeOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by TimingInfo and TimingInfoBuilder.
     */
    public interface TimingInfoOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by Version and VersionBuilder.
     */
    public interface VersionOrBuilder extends MessageLiteOrBuilder {
    }

    /**
     * Implemented by Packet and PacketBuilder.
     */
    public interface PacketOrBuilder extends MessageLiteOrBuilder {
    }
}
