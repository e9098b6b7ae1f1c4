package com.nd.android.coresdk.message.parser;

import com.nd.android.coresdk.common.AbstractFactory;
import com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable;
import com.nd.android.coresdk.message.body.impl.ArticleMessageBody;
import com.nd.android.coresdk.message.body.impl.BoxMessageBody;
import com.nd.android.coresdk.message.body.impl.EmptyBody;
import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.body.impl.PspEventMessageBody;
import com.nd.android.coresdk.message.body.impl.RichMessageBody;
import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;
import com.nd.android.coresdk.message.body.impl.TextMessageBody;
import com.nd.android.coresdk.message.body.impl.cnfMessageBody.DispatchMessageBody;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AssociateMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FolderBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.VideoMessageBody;
import com.nd.android.coresdk.message.body.interfaces.IMessageBody;
import com.nd.android.coresdk.message.parser.impl.BaseBodyParser;
import com.nd.android.coresdk.message.parser.impl.StreamBodyParser;
import com.nd.android.coresdk.message.parser.interfaces.IBodyParser;

/**
 * The body parsers by content type: the built-in types, and those that the extension service registers. The type
 * "unknown" keeps the content of a message of a type without a parser.
 */
public class MessageBodyParserFactory extends AbstractFactory<String, IBodyParser> implements SingleInstantiatable {

    private MessageBodyParserFactory() {
        register("text/plain", new BaseBodyParser<TextMessageBody>("text/plain") {
        });
        register("text-burn/plain", new BaseBodyParser<TextMessageBody>("text-burn/plain") {
        });
        register("box/xml", new BaseBodyParser<BoxMessageBody>("box/xml") {
        });
        register("article/xml", new BaseBodyParser<ArticleMessageBody>("article/xml") {
        });
        register("link/xml", new BaseBodyParser<LinkMessageBody>("link/xml") {
        });
        register("smiley/xml", new BaseBodyParser<SmileyMessageBody>("smiley/xml") {
        });
        register("rich/xml", new BaseBodyParser<RichMessageBody>("rich/xml") {
        });
        register("event/xml", new BaseBodyParser<PspEventMessageBody>("event/xml") {
        });
        register("associate/xml", new BaseBodyParser<AssociateMessageBody>("associate/xml") {
        });
        register("file/xml", new BaseBodyParser<FileBody>("file/xml") {
        });
        register("folder/xml", new BaseBodyParser<FolderBody>("folder/xml") {
        });
        register("img/xml", new BaseBodyParser<ImageBody>("img/xml") {
        });
        register("img-burnAfterRead/xml", new BaseBodyParser<ImageBody>("img-burnAfterRead/xml") {
        });
        register("audio/xml", new BaseBodyParser<AudioBody>("audio/xml") {
        });
        register("audio-burn/xml", new BaseBodyParser<AudioBody>("audio-burn/xml") {
        });
        register("video/xml", new VideoParser("video/xml"));
        register("video-burnAfterRead/xml", new VideoParser("video-burnAfterRead/xml"));
        register("stream/xml", new StreamBodyParser());
        register(SystemMessageBody.CONTENT_TYPE, new BaseBodyParser<SystemMessageBody>(SystemMessageBody.CONTENT_TYPE) {
        });
        register("event", new BaseBodyParser<DispatchMessageBody>("event") {
        });
        register("unknown", new BaseBodyParser<EmptyBody>("unknown") {
        });
    }

    /** A video is a file ("video" root) or a video with its cover picture ("div" root). */
    private static final class VideoParser implements IBodyParser {
        private final IBodyParser file;
        private final IBodyParser withCover;

        VideoParser(String contentType) {
            file = new BaseBodyParser<VideoBody>(contentType) {
            };
            withCover = new BaseBodyParser<VideoMessageBody>(contentType) {
            };
        }

        @Override
        public IMessageBody parseBody(String content) {
            return content != null && content.trim().startsWith("<div") ? withCover.parseBody(content) : file.parseBody(content);
        }
    }

    /** The body of the content, or null where the type has no parser or the content can't be read. */
    public IMessageBody parse(String contentType, String content) {
        IBodyParser parser = get(contentType);
        if (parser == null) {
            return null;
        }
        try {
            return parser.parseBody(content);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
