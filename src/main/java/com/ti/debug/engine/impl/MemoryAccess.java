/*
 * Adapts a native dsIMemoryAccess object to the IMemoryAccess API. Values and memory blocks are
 * built by the native object and wrapped in DspValue, DspMemory or DspRegister. Read and write
 * requests go either to the native object or, for register-backed memory, to the shared
 * IRegisterAccess, with listeners adapted on the way. Fill, load and save requests become GEL
 * builtin call strings handed to the ExpressionEvaluator, whose cancelable result is returned.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IMemoryAccessInfo;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.MemoryAccessEventDataTranslator;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;

public class MemoryAccess
    extends AComparableDisposable<dsIMemoryAccess>
    implements IMemoryAccess
{

    //=================================================================================
    // Data
    //
    private final ExpressionEvaluator   expressionEvaluator;
    /**
     * Serves reads and writes of memory objects that are really registers.
     */
    private final IRegisterAccess       registerAccess;

    //=================================================================================
    // Constructors
    //
    MemoryAccess(dsIMemoryAccess memoryAccess, ExpressionEvaluator expressionEvaluator,
            IRegisterAccess registerAccess)
    {
        // The base class keeps the native object, which the methods below reach as wrappedObject.
        super(memoryAccess);
        this.expressionEvaluator = expressionEvaluator;
        this.registerAccess = registerAccess;
    }
    //=================================================================================
    // IMemoryAccess API
    //
    public IDspMemory createDspMemory(IDspValue startAddress, int length, short pageNumber)
    {
        // The start address must be a DspValue, since its native target data is taken by cast; any
        // other IDspValue implementation throws ClassCastException.
        return new DspMemory(wrappedObject.createMemory(
                ((DspValue)startAddress).getWrappedTargetData(), length, pageNumber));
    }

    public IDspMemory createDspMemory(IRegister register)
    {
        // One-element arrays act as out parameters, and the native call fills them to say whether
        // the register maps to memory or stays a register.
        dsIMemory memory[] = new dsIMemory[1];
        dsIRegister reg[] = new dsIRegister[1] ;

        wrappedObject.createMemory2(((Register)register).getWrappedObject(),
                                    memory,
                                    reg);



        // A non-null memory slot wins; otherwise the register slot is wrapped, so an unmapped
        // register still comes back as an IDspMemory through DspRegister.
        return (null != memory[0])
                ? new DspMemory(memory[0])
                : new DspRegister(reg[0]);
    }

    public IDspValue createDspValue(IDspValue.Type type, long initialValue)
    {
        return new DspValue(wrappedObject.createTargetData64(
                DspValue.translateFromDspValueTypeEnum(type), initialValue));
    }

    public IDspValue createDspValue(IDspValue.Type type, long initialValue, short page)
    {
        return new DspValue(wrappedObject.createTargetDataOnPage(
                DspValue.translateFromDspValueTypeEnum(type), initialValue, page));
    }

    public ICancelable requestMemoryRead(IDspMemory mem,
            IObjectEventListener<IMemoryAccessEventData> callback)
    {
        return requestMemoryRead(mem, callback, true);
    }

    public ICancelable requestMemoryRead(IDspMemory mem,
            IObjectEventListener<IMemoryAccessEventData> callback, boolean cancelOnRun)
    {
        return requestMemoryAccess(mem, callback, true, cancelOnRun);
    }

    public ICancelable requestMemoryWrite(IDspMemory mem,
            IObjectEventListener<IMemoryAccessEventData> callback)
    {
        return requestMemoryAccess(mem, callback, false, false);
    }

    private ICancelable requestMemoryAccess(IDspMemory mem,
            IObjectEventListener<IMemoryAccessEventData> callback, boolean read,
            boolean cancelOnRun)
    {
        ICancelable cancelable;

        // The register test must come first: IDspRegister extends IDspMemory, so without it
        // register objects would reach the DspMemory cast in performMemoryAccess instead of
        // IRegisterAccess.
        if(mem instanceof IDspRegister)
        {
            cancelable = redirectRegisterAccess(mem, callback, read, cancelOnRun);
        }
        else
        {
            cancelable = performMemoryAccess(mem, callback, read, cancelOnRun);
        }

        return cancelable;
    }

    /**
     * Shared by every instance and every callback; it turns native event data into
     * IMemoryAccessEventData.
     */
    private static final MemoryAccessEventDataTranslator translator
        = new MemoryAccessEventDataTranslator();

    private ICancelable performMemoryAccess(final IDspMemory mem,
            final IObjectEventListener<IMemoryAccessEventData> callback, boolean read,
            boolean cancelOnRun)
    {
        // mem must be a DspMemory here, because requestMemoryAccess has already sent registers
        // elsewhere.
        dsIMemory memory = ((DspMemory)mem).getWrappedMemory();

        // A null listener becomes a null native callback, so no events are translated.
        dsIObjectEventCallback adaptedCallback = (null == callback)
                ? null
                : new dsIObjectEventCallback()
        {

            public void onEvent(nsISupports data)
            {
                callback.onEvent(translator.translate(data));
            }

            public nsISupports queryInterface(String iid)
            {
                // The native side finds the callback through queryInterface; it answers only to
                // these two IIDs and returns null for any other.
                if(iid.equals(DSIOBJECTEVENTCALLBACK_IID)
                        || iid.equals(NSISUPPORTS_IID))
                {
                    return this;
                }
                return null;
            }

        };

        ICancelable cancelable;

        if(read)
        {
            // The native request handle is wrapped in Cancelable so the caller can abort it;
            // cancelOnRun is passed on only for reads.
            cancelable = new Cancelable(
                    wrappedObject.requestMemoryRead(memory, cancelOnRun, adaptedCallback));
        }
        else
        {
            cancelable = new Cancelable(wrappedObject.requestMemoryWrite(memory,  adaptedCallback));
        }

        return cancelable;
    }

    // The IDspRegister interface extends the IDspMemory interface
    private ICancelable redirectRegisterAccess(IDspMemory mem,
            final IObjectEventListener<IMemoryAccessEventData> callback,
            boolean read, boolean cancelOnRun)
    {
        // Unlike performMemoryAccess, a wrapper is always built and the null listener check
        // happens for each event.
        IObjectEventListener<IRegisterAccessEventData> adaptedCallback
            = new IObjectEventListener<IRegisterAccessEventData>()
        {

            public void onEvent(IRegisterAccessEventData data)
            {
                if(null != callback)
                {
                    // The registers are sub-classing the IO aspects of
                    // the IDspMemory object so their event data will
                    // include any pertinent memory access information.
                    callback.onEvent(data);
                }
            }

        };

        if(read)
        {
            // The cast holds because requestMemoryAccess calls this only for IDspRegister
            // instances.
            return registerAccess.requestRegisterRead((IDspRegister)mem,
                    adaptedCallback, cancelOnRun);
        }

        return registerAccess.requestRegisterWrite((IDspRegister)mem, adaptedCallback);
    }

    public ICancelable requestMemoryFill(IDspValue address, int page,
            int length, IDspValue value, IStringEventListener callback)
    {
        // For example, address 0x100, page 0, length 16 and value 0xFF build
        // "GEL_MemoryFill( 0x100, 0, 16, 0xFF )".
        String gelFunction = "GEL_MemoryFill( "
                + address.toStringCStyleHex() + ", " + page + ", " + length + ", "
                + value.toStringCStyleHex() + " )";

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    public ICancelable requestMemorySave(IDspValue address, int page, int length, String file,
            FileFormat ioFormat, boolean append, IStringEventListener callback)
    {
        // For example, address 0x100, page 0, length 16, file out.dat, a format whose value is 1
        // and append true build "GEL_MemorySave( 0x100, 0, 16, "out.dat", 1, 1 )"; the file name
        // goes in as given between double quotes.
        String gelFunction = "GEL_MemorySave( "
                + address.toStringCStyleHex() + ", " + page + ", " + length + ", \""
                + file + "\", " + ioFormat.getValue() + ", "
                + (append ? "1 )" : "0 )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }


    public ICancelable requestMemorySaveCoff(IDspValue address, int page, int length,
            String file,
            IStringEventListener callback)
{
    // Same call as requestMemorySave, but with the fixed format argument 5 and no append argument.
    String gelFunction = "GEL_MemorySave( "
            + address.toStringCStyleHex() + ", " + page + ", " + length + ", \""
            + file + "\", " + "5, )";

    return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
}


    public ICancelable requestMemorySaveRaw(IDspValue address, int page, int length, String file,
            int typeSize, boolean swapBytes,
            IStringEventListener callback)
    {
        // Passes the fixed arguments 8 and 0 ahead of the element size and the byte-swap flag,
        // which becomes 1 or 0.
        String gelFunction = "GEL_MemorySave( "
                + address.toStringCStyleHex() + ", " + page + ", " + length + ", \""
                + file + "\", " +  "8, "
                + "0, " + typeSize + ", " + (swapBytes ? "1 )" : "0 )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }


    public ICancelable requestMemoryLoad(IDspValue address, int page, int length,
            String file, IStringEventListener callback)
{
    // Unlike the raw load, the caller gives the length and no element size or swap flag is passed.
    String gelFunction = "GEL_MemoryLoad( "
            + address.toStringCStyleHex() + ", " + page + ", " + length + ", \""
            + file + "\" )";

    return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
}


    public ICancelable requestMemoryLoadRaw(IDspValue address, int page, String file, int typeSize,
            boolean swapBytes, IStringEventListener callback)
    {
        // No length parameter is taken; the literal -1 is sent in its place.
        String gelFunction = "GEL_MemoryLoad( "
                + address.toStringCStyleHex() + ", " + page + ", " +  "-1, "
                + "\"" + file + "\", " + typeSize + ", "
                + (swapBytes ? "1 )" : "0 )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }


    public ICancelable requestMemoryLoadData(IDspValue address, int page, int length,
            String file, IStringEventListener callback)
    {
        String gelFunction = "GEL_MemoryLoadData( "
                + address.toStringCStyleHex() + ", " + page + ", " + length + ", \""
                + file + "\" ) ";

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    public ICancelable requestMemorySaveData(IDspValue address, int page, int length,
            String file, int format, boolean append, IStringEventListener callback)
    {
        // format is written as a plain integer, unlike requestMemorySave, which takes the value of
        // a FileFormat.
        String gelFunction = "GEL_MemorySaveData( "
                + address.toStringCStyleHex() + ", " + page + ", " + length + ", \""
                + file + "\", " + format + ", "
                + (append ? "1 )" : "0 )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    public ICancelable requestMemorySaveCoff(String file, int page, long[] addresses, int[] lengths,
            IStringEventListener callback)
    {
        // Adds one address and length pair per entry; lengths is read with the same index, so it
        // needs at least as many entries as addresses or ArrayIndexOutOfBoundsException is thrown.
        // Addresses are written in decimal, so file a.out, page 0, addresses {256} and lengths
        // {16} give "GEL_MemorySaveCoff( "a.out" , 0 ,  256 ,  16 ) ", and empty arrays leave only
        // the file and page.
        String gelFunction = "GEL_MemorySaveCoff( \"" + file + "\" , " + page ;

        for(int i = 0;i < addresses.length;i++)
        {
            gelFunction = gelFunction + " ,  ";
            gelFunction = gelFunction + addresses[i];
            gelFunction = gelFunction + " ,  ";
            gelFunction = gelFunction + lengths[i];

        }
        gelFunction = gelFunction + " ) ";


        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    public List<IDspValue.SupportedType> getSupportedTypes(int page)
    {
        // A DATA32 value of zero is created only to ask which types are supported on this page.
        IDspValue value = createDspValue(IDspValue.Type.DATA32, 0);
        // The page is narrowed to short, so values outside the short range wrap.
        return value.getSupportedTypes((short) page);
    }

    public IMemoryAccessInfo getMemoryAccessInfo()
    {
        // Each call wraps the native info in a new object.
        return new MemoryAccessInfo(wrappedObject.getMemoryAccessInfo());
    }

    public ICancelable requestMemorySaveBin(IDspValue address, int page, int length, String file,
            IStringEventListener callback)
    {
        String gelFunction = "GEL_MemorySaveBin( "
                + address.toStringCStyleHex() + ", " + page + ", " + length + ","
                + "\"" + file + "\" )";

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }
}
