package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.transport.NonceException;
import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Defense against replay attacks: each secret generated and exchanged carries
 * an embedded nonce.
 * <p>
 * A nonce combines an approximate creation time with a signed increment. The
 * creator of a secret uses positive, increasing increments; the other side
 * uses negative, decreasing ones.
 * <p>
 * For every peer, the nonces seen are kept in a table. A received nonce that
 * was already used, is not incremental, is too old or too far beyond the
 * newest one is rejected.
 */
public class NonceManager {
    private static final String TAG = "NonceManager";
    private static final int MAX_NONCE_TTL = 2102400;
    protected static final int MAX_NONCE_ENTRIES = 256;
    protected Map<String, SortedSet<Nonce>> creatorNonceTable = new HashMap<String, SortedSet<Nonce>>();
    protected Map<String, SortedSet<Nonce>> receiverNonceTable = new HashMap<String, SortedSet<Nonce>>();
    // Nonces this device created are kept apart from the ones it checked: for the local device
    // both sides share one id, and a token's own nonce would otherwise read as used before.
    protected Map<String, SortedSet<Nonce>> createdCreatorNonceTable = new HashMap<String, SortedSet<Nonce>>();
    protected Map<String, SortedSet<Nonce>> createdReceiverNonceTable = new HashMap<String, SortedSet<Nonce>>();

    /**
     * A nonce made of two parts: the nonce increment value and an approximate
     * creation time.
     */
    class Nonce implements Comparable<Nonce> {
        private static final int SHIFT_BITS = 32;
        protected final int increment;
        protected final int approxTime;

        /**
         * Nonce object
         * 
         * @param inc
         *            Nonce increment
         * @param time
         *            Created time in milliseconds
         */
        public Nonce(int inc, long time) {
            increment = inc;
            // Time is kept in units of 4096 ms
            approxTime = ((int) (time >>> 12)) & 0x7fffffff;
        }

        /**
         * Serialized nonce object
         * 
         * @param inData
         *            Encoded nonce as a Long
         */
        public Nonce(long inData) {
            // Upper 32 bits hold the time, masked to 31 bits; the low 32 bits are read back as a
            // signed increment.
            approxTime = ((int) (inData >>> SHIFT_BITS)) & 0x7fffffff;
            increment = (int) inData;
        }

        @Override
        public int compareTo(Nonce other) {
            if (other.approxTime != approxTime) {
                // Larger approxTime orders later. At equal time, positive increments order
                // ascending and negative ones descending, so the newest nonce sorts last on either
                // side.
                return approxTime - other.approxTime;
            } else if (increment > 0) {
                if (other.increment <= 0) {
                    Log.error(TAG, "Comparing increments of different sign!");
                }
                return increment - other.increment;

            } else {
                if (other.increment >= 0) {
                    Log.error(TAG, "Comparing increments of different sign!");
                }
                return other.increment - increment;
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Nonce && this.compareTo((Nonce) other) == 0;
        }

        @Override
        public int hashCode() {
            // Equal nonces have equal fields, so this hash stays consistent with equals.
            return new Integer(increment).hashCode() + (31) * new Integer(approxTime).hashCode();
        }

        /**
         * Return the serialized nonce
         * 
         * @return serialized nonce
         */
        public long serializeNonce() {
            long out = ((long) approxTime) << SHIFT_BITS;
            // A negative increment is stored as its low 31 bits plus 2^31. This equals its
            // two's-complement low word, so the long constructor reads it back unchanged.
            if (increment >= 0) {
                out += increment;
            } else {
                long a = increment & 0x7fffffffL;
                out += (a + (1L << 31L));
            }
            return out;
        }

        @Override
        public String toString() {
            return approxTime + "|" + increment + " (" + serializeNonce() + ")";
        }
    }

    /**
     * Compare the increments to make sure that they are correctly increasing or
     * decreasing, based on local or remote generation
     * 
     * @param isLocalSecret Whether the secret was created locally
     * @param increment Increment to compare
     * @param otherIncrement Increment to compare against
     * @return false if increment is below otherIncrement for a local secret, or
     *         above it for a remote one; true otherwise
     */
    private boolean compareIncrements(boolean isLocalSecret, int increment, int otherIncrement) {
        if (isLocalSecret && increment < otherIncrement) {
            return false;
        } else if (!isLocalSecret && otherIncrement < increment) {
            return false;
        } else {
            return true;
        }
    }

    private void createAndThrowNonceException(String message) {
        createAndThrowNonceException(message, 0);
    }

    private void createAndThrowNonceException(String message, int level) {
        NonceException n = new NonceException(message, level);
        if (n.getErrorLevel() > 0) {
            Log.error(TAG, "Hacking attempt detected!");
        }
        // throwUnchecked lets the checked NonceException escape from methods that don't declare
        // it.
        throw throwUnchecked(n);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Check a received nonce to determine if it is valid
     * 
     * @param id device ids
     * @param isSendingDevice Whether or not this device is the creator
     * @param nonceData nonce data
     */
    public synchronized void checkNonce(String id, boolean isSendingDevice, long nonceData) throws NonceException {

        Nonce nonce = new Nonce(nonceData);
        SortedSet<Nonce> sentNonces;
        Map<String, SortedSet<Nonce>> nonceTable;
        if (isSendingDevice) {
            // When this device created the secret, the peer's nonces must carry negative
            // increments; when the peer created it, positive ones.
            if (nonce.increment >= 0) {
                createAndThrowNonceException("Invalid positive increment from local created secret: "
                        + nonce.increment);
            }
            nonceTable = receiverNonceTable;
        } else {
            if (nonce.increment <= 0) {
                createAndThrowNonceException("Invalid negative increment from remote created secret: "
                        + nonce.increment);
            }
            nonceTable = creatorNonceTable;
        }
        sentNonces = nonceTable.get(id);
        if (sentNonces == null) {
            sentNonces = new TreeSet<Nonce>();
        }

        // Auto-accept nonce if there are no existing values
        if (sentNonces.size() == 0) {
            sentNonces.add(nonce);
            nonceTable.put(id, sentNonces);
            return;
        }

        // Too far out of date
        Nonce newNonce = sentNonces.last();
        Nonce oldNonce = sentNonces.first();

        // A nonce is rejected if it is more than MAX_NONCE_TTL units, about 100 days at 4096 ms
        // each, beyond the newest nonce, or if it is older than the oldest one kept.
        if (newNonce.approxTime + MAX_NONCE_TTL < nonce.approxTime) {
            createAndThrowNonceException("Nonce too far beyond newest nonce");

            // Too far behind the ones in the set
        } else if (oldNonce.approxTime > nonce.approxTime) {
            createAndThrowNonceException("Nonce too old");
        }

        Nonce precedingNonce = null;

        // Only iterate if there is a nonce set to be iterated over
        if (newNonce.compareTo(nonce) >= 0) {
            for (Nonce n : ((TreeSet<Nonce>) sentNonces).descendingSet()) {
                if (n.equals(nonce)) {
                    createAndThrowNonceException("Nonce was used before!", 2);
                } else if (n.compareTo(nonce) < 0) {
                    precedingNonce = n;
                    break;
                }

                if (compareIncrements(isSendingDevice, n.increment, nonce.increment)) {
                    createAndThrowNonceException("Nonce increment broken");
                }
            }
        }

        // The new nonce must also keep increment order against the kept nonce immediately before
        // it in sort order.
        if (precedingNonce != null
                && compareIncrements(isSendingDevice, nonce.increment, precedingNonce.increment)) {
            // Check against the position right before it
            createAndThrowNonceException("Nonce not incremental");
        }

        // start evicting old nonces
        if (oldNonce.approxTime + MAX_NONCE_TTL < nonce.approxTime) {
            Iterator<Nonce> itr = sentNonces.iterator();
            while (itr.hasNext()) {
                Nonce currNonce = itr.next();
                if (currNonce.approxTime + MAX_NONCE_TTL < nonce.approxTime) {
                    itr.remove();
                }
            }
        }

        oldNonce = sentNonces.first();
        // evict more old nonces forcefully if table is full
        if (sentNonces.size() >= MAX_NONCE_ENTRIES) {
            if (oldNonce.approxTime == nonce.approxTime) {
                createAndThrowNonceException("Table full of nonces with same time values", 1);
            }
            Iterator<Nonce> itr = sentNonces.iterator();
            while (itr.hasNext()) {
                Nonce currNonce = itr.next();
                if (currNonce.approxTime == oldNonce.approxTime) {
                    itr.remove();
                }
            }
        }
        sentNonces.add(nonce);
        nonceTable.put(id, sentNonces);
    }

    /**
     * Create a nonce object
     * 
     * @param id device ids
     * @param isSendingDevice Whether or not this device is the creator
     * @return serialized nonce
     * @throws NonceException
     */
    public synchronized long createNonce(String id, boolean isSendingDevice) throws NonceException {

        Nonce newNonce;
        SortedSet<Nonce> sentNonces;
        Map<String, SortedSet<Nonce>> nonceTable;
        if (isSendingDevice) {
            nonceTable = createdCreatorNonceTable;
        } else {
            nonceTable = createdReceiverNonceTable;
        }
        sentNonces = nonceTable.get(id);
        if (sentNonces == null) {
            sentNonces = new TreeSet<Nonce>();
        }

        // Randomly generate a nonce, only sixteen bits are used
        if (sentNonces.size() == 0) {
            // The first increment falls in 1..65536 for the creator, or -1..-65536 for the other
            // side. It is never zero, so its sign always identifies the side.
            int increment = EncryptionUtil.randomGenerator.nextInt(1 << 16);
            if (isSendingDevice) {
                // Ensure a nonce is issued that can correctly increase infinitely
                increment += 1;
            } else {
                // Ensure a nonce can be issued that can decrease infinitely
                increment = -(increment) - 1;
            }
            newNonce = new Nonce(increment, System.currentTimeMillis());
        } else {
            // Get the largest nonce and increment it.
            Nonce lastNonce = sentNonces.last();
            int increment = lastNonce.increment;
            if (isSendingDevice) {
                increment += 1;
            } else {
                increment -= 1;
            }

            newNonce = new Nonce(increment, System.currentTimeMillis());

            // newNonce has to be increasing from lastNonce
            if (newNonce.compareTo(lastNonce) < 0) {
                throw new NonceException(
                        "Attempted to create a nonce that was smaller than largest previous nonce");
            }
        }
        sentNonces.add(newNonce);
        nonceTable.put(id, sentNonces);
        return newNonce.serializeNonce();
    }

    /**
     * Remove all nonces kept for a device
     * 
     * @param id
     */
    public synchronized void removeNonces(String id) {
        // Both roles' tables are cleared for this device.
        creatorNonceTable.remove(id);
        receiverNonceTable.remove(id);
        createdCreatorNonceTable.remove(id);
        createdReceiverNonceTable.remove(id);
    }
}
