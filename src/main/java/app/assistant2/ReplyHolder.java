package app.assistant2;

/**
 * The endpoints the features use after ApiKeyMigration: ASR, text, vision slot, reply slot and
 * super-speak slot. ReplyResolver reads reply, polish (= super speak) and vision.
 */
public final class ReplyHolder {
    public final ModelEndpointConfig asr;
    public final ModelEndpointConfig text;
    public final ModelEndpointConfig vision;
    public final ModelEndpointConfig reply;
    public final ModelEndpointConfig superSpeak;
    public final ModelEndpointConfig replyEndpoint;
    public final ModelEndpointConfig polishEndpoint;
    public final ModelEndpointConfig visionEndpoint;

    public ReplyHolder(ModelEndpointConfig asr, ModelEndpointConfig text, ModelEndpointConfig vision, ModelEndpointConfig reply, ModelEndpointConfig superSpeak) {
        this.asr = asr;
        this.text = text;
        this.vision = vision;
        this.reply = reply;
        this.superSpeak = superSpeak;
        this.replyEndpoint = reply;
        this.polishEndpoint = superSpeak;
        this.visionEndpoint = vision;
    }
}
