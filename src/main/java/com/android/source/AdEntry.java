package com.android.source;

import com.android.source.ads3.Logger;
import com.torletor.free.fakechat.StringDecoder;

import java.util.Objects;

public class AdEntry {
    private int format;
    private String name;
    private int network;
    private int priority;

    public void setNetwork(int value) {
        this.network = value;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public void setFormat(int value) {
        this.format = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNetwork() {
        return this.network;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getName() {
        return this.name;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdEntry.class != obj.getClass()) {
            return false;
        }
        AdEntry entry = (AdEntry) obj;
        return this.network == entry.network && this.format == entry.format && this.priority == entry.priority && Objects.equals(this.name, entry.name);
    }

    public int getFormat() {
        return this.format;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hash(this.name, Integer.valueOf(this.network), Integer.valueOf(this.format), Integer.valueOf(this.priority));
    }

    public String toString() {
        return StringDecoder.decode("") + this.name + "" + StringDecoder.decode("") + Logger.networkName(this.network) + StringDecoder.decode("") + Logger.formatName(this.format) + StringDecoder.decode("") + this.priority + "";
    }
}
