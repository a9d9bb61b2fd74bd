# parvande_prop_spv: one gas file row; LS_parvande_prop_spv places every view
size 320 400
ImageView imgpin 0 0 30 30
Label lblstatus 0 0 280 30
Label lblnumber 0 0 100 30 textsize=18
Button btnimages 0 0 100 40 text=تصاویر
ImageView imgmojri 0 0 100 80 image=mojri.png
Label lblname 0 0 190 90
ImageView imggps 0 0 30 30
ImageView imgroutgoogle 0 0 30 30
ImageView imgroutewaze 0 0 30 30
Label lblgps 0 0 220 30
Label lbldistance 0 0 150 40
Label lbldistancetitle 0 0 150 40 text=فاصله تا پرونده (متر)
ImageView imgreject 0 0 150 60
ImageView imgok 0 0 150 60
Button btnsurvey 0 0 300 60 text=بازدید
ImageView imgpishnaghsghe 0 0 200 90
Panel pline 0 0 200 1 color=#FF808080
